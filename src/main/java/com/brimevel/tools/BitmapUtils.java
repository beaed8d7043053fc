package com.brimevel.tools;

import android.graphics.Bitmap;

/**
 * Outils d'images.
 */
public class BitmapUtils {

    /**
     * L'image mise à l'échelle newWidth x newHeight (filtrée).
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // The last argument turns on bilinear filtering, which smooths the scaled picture.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
