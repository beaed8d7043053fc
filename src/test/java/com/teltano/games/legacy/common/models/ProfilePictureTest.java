package com.teltano.games.legacy.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.brimevel.platform.server.ConnectionConstants;
import com.teltano.stimart.common.models.Person;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;

import server.ServerStandIn;

/**
 * Native graphics mode makes bitmap drawing and getPixel work on real pixels, which the crop
 * checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfilePictureTest.ScanningMediaScanner.class)
public class ProfilePictureTest {

    /** The device's media scanner: it reports each scanned file back. */
    @Implements(MediaScannerConnection.class)
    public static class ScanningMediaScanner {
        /**
         * Calls the listener right away on the calling thread for each path, so any code waiting
         * for a scan result sees it before scanFile returns.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    private static Bitmap picture(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Blue, with an 80 pixels red band along the left side, or along the top. */
    private static Bitmap banded(int width, int height, boolean left) {
        Bitmap bitmap = picture(width, height);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // With left true the rectangle is (0, 0, 80, height); otherwise it is (0, 0, width, 80).
        new Canvas(bitmap).drawRect(0, 0, left ? 80 : width, left ? height : 80, red);
        return bitmap;
    }

    @Test
    public void largePictureIsCroppedSavedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        Person.currentPerson = new Person("Lea", "Martin", (String) null, Person.sexf, "42");
        ProfilePicture profilePicture = new ProfilePicture(context);
        // Trace: a 600×400 picture keeps a centred 400-wide square starting at x = 100, past the
        // 80-pixel red band, and the 300×300 read back below shows it is then scaled down.
        profilePicture.setPicture(banded(600, 400, true));
        profilePicture.savePictureLocally();
        // the centre is kept: the band at the side is cut off
        assertEquals(Color.BLUE, profilePicture.getPicture().getPixel(2, 150));

        // Only the trailing 42 comes from the person; the file sits in a profilePictures folder of
        // the files directory.
        File saved = new File(context.getFilesDir(), "profilePictures/FamilyJoe_42.jpeg");
        assertTrue(saved.isFile());
        assertEquals(saved.getPath(), profilePicture.getPicturePath());
        // A new instance finds the file, so the path depends on the current person and not on
        // state held by the first instance.
        Bitmap loaded = new ProfilePicture(context).getPictureFromLocal();
        assertEquals(300, loaded.getWidth());
        assertEquals(300, loaded.getHeight());

        // For 400×900 the centred square starts at y = 250, below the 80-pixel top band, and ends
        // up 300 high.
        profilePicture.setPicture(banded(400, 900, false));
        profilePicture.savePictureLocally();
        assertEquals(300, profilePicture.getPicture().getHeight());
        assertEquals(Color.BLUE, profilePicture.getPicture().getPixel(150, 2));
        profilePicture.setPicture(picture(200, 120));
        profilePicture.savePictureLocally();
        // Width stays 200: a picture under 300 on a side is not enlarged, and it is not cut to a
        // 120 square either.
        assertEquals(200, profilePicture.getPicture().getWidth());
    }

    @Test
    public void pictureIsPostedToTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Person.currentPerson = new Person("Lea", "Martin", (String) null, Person.sexf, "42");
        File data = Files.createTempDirectory("stand-in").toFile();
        ServerStandIn server = new ServerStandIn(data);
        int port = server.start(0);
        // BASE_URL is static, so this redirect also holds for any later test in the same run.
        ConnectionConstants.BASE_URL = "http://localhost:" + port + "/server?app=games";
        ProfilePicture profilePicture = new ProfilePicture(context);
        profilePicture.setPicture(picture(320, 320));
        profilePicture.setPictureName("FamilyJoe_42.jpeg");
        try {
            JSONObject answer = new JSONObject(profilePicture.sendPictureToServer());
            assertEquals("42", answer.getString("personId"));
            assertEquals("FamilyJoe_42.jpeg", answer.getString("file"));
            assertEquals(new File(data, "photos/FamilyJoe_42.jpeg").length(), answer.getLong("size"));
        } finally {
            server.stop();
        }
        // Once the server is stopped the send gives null instead of throwing.
        assertNull(profilePicture.sendPictureToServer());
    }
}
