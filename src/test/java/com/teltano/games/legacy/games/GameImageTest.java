/*
 * Tests game images: reading from and writing back to JSON, random title lists that hold the right
 * title once, and the list adapter that shows each title and picture from a file path, a loader
 * path or a drawable name, greying the restricted one. Native graphics mode lets the written PNG
 * be decoded into real bitmaps.
 */
package com.teltano.games.legacy.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevel.tools.ImageLoader;
import com.teltano.games.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameImageTest {

    @Test
    public void jsonRoundTripAndRandomTitles() throws Exception {
        // The icon comes from the "image" key.
        GameImage image = new GameImage(new JSONObject().put("image", "eiffel.png").put("title", "Eiffel")
                .put("flagName", "fr"));
        assertEquals("eiffel.png", image.getIcon());
        // No alternate title was given, yet toJson writes it as an empty string (hence the
        // trailing space) and leaves out alternateFlagName.
        JSONObject back = image.toJson();
        assertEquals("Eiffel fr ", back.getString("title") + " " + back.getString("flagName") + " "
                + back.getString("alternateTitle"));
        assertFalse(back.has("alternateFlagName"));

        GameImage[] images = new GameImage[6];
        for (int i = 0; i < images.length; i++) {
            // Six images titled t0 to t5.
            images[i] = new GameImage(1, "", "", "t" + i, "");
        }
        for (int n = 0; n < 10; n++) {
            // Each draw gives four distinct titles and always includes index 2's "t2"; repeating
            // ten times covers several random draws.
            List<String> titles = Arrays.asList(GameImage.generateRandomTitles(4, images, 2));
            assertEquals(4, new HashSet<>(titles).size());
            assertTrue(titles.contains("t2"));
            // The string overload puts "t" in exactly once, and the others keep their given order.
            List<String> others = new ArrayList<>(Arrays.asList(GameImage.generateRandomTitles(new String[]{"a", "b"}, "t")));
            assertEquals(1, Collections.frequency(others, "t"));
            others.remove("t");
            assertEquals(Arrays.asList("a", "b"), others);
        }
    }

    @Test
    public void adapterShowsTitlesPicturesAndGreysRestricted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A real 4×4 PNG in the cache directory lets both file-based sources decode.
        File png = new File(context.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is given in the third slot for the first image and in the second slot for the
        // second; the third names a drawable and is the only one built with the extra false
        // argument.
        GameImage[] images = {new GameImage(1, "", png.getPath(), "Local", ""),
                new GameImage(1, png.getPath(), "", "Loaded", ""),
                new GameImage(1, "icon_cook", "", "Drawable", "", false)};
        GameImageAdapter adapter = new GameImageAdapter(images, context, new ImageLoader(context),
                R.color.game_background_dark, true);
        for (int i = 0; i < 3; i++) {
            View view = adapter.getView(i, null, null);
            assertEquals(images[i].title, ((TextView) view.findViewById(R.id.text)).getText().toString());
            ImageView picture = view.findViewById(R.id.picture);
            // Only the third row's picture gets a colour filter.
            assertEquals(i == 2, picture.getColorFilter() != null);
            assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        }
        ImageView picture = adapter.getView(2, null, null).findViewById(R.id.picture);
        // The drawable is resolved by its name "icon_cook".
        assertEquals(R.drawable.icon_cook, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Loading a file that does not exist returns false.
        assertFalse(new ImageLoader(context).loadImageSource("missing.png", picture));
    }
}
