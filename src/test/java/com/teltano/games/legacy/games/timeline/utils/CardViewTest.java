/*
 * Builds a timeline CardView and fills it with a card. It checks the description, the date text
 * hidden until showDate, and the card stored as the view's tag. It also checks the image: a
 * placeholder when there is no path, and a bitmap once a real image file is given.
 */
package com.teltano.games.legacy.games.timeline.utils;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CardViewTest {

    @Test
    public void cardFilledWithHiddenDateShownOnDemand() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(context);
        CardView cardView = new CardView();
        cardView.build(context, loader);
        // The child views are looked up once, and later fills write into these same views.
        View view = cardView.getView();
        TextView date = view.findViewById(R.id.textViewDate);
        TextView description = view.findViewById(R.id.textViewDescription);
        ImageView image = view.findViewById(R.id.imageViewImage);

        // A null image path gives the timeline_empty placeholder.
        Card card = new Card("Moon landing", 1969, null);
        cardView.fill(context, card, loader);
        assertEquals("Moon landing", description.getText().toString());
        assertEquals("1969", date.getText().toString());
        assertEquals(View.INVISIBLE, date.getVisibility());
        assertSame(card, view.getTag());
        assertEquals(R.drawable.timeline_empty, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Shows the date together with its background.
        cardView.showDate(true, loader);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.date_background).getVisibility());

        // Writes a real 4 × 4 PNG so the loader has a file to decode.
        File png = new File(context.getCacheDir(), "moon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Refilling the card replaces the placeholder with a bitmap drawable.
        cardView.fill(context, new Card("Moon", 1969, png.getPath()), loader);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }
}
