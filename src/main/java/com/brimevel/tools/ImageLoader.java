package com.brimevel.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts pictures into image views. A text source is an image file path, else a path in the app's
 * assets; an int source is a drawable resource. Decoded pictures are kept in a small memory cache
 * unless the caller asks otherwise.
 */
public class ImageLoader {

    private final Context context;
    /**
     * Holds at most 20 pictures, counted per entry rather than by bytes; the least recently used
     * one is dropped first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

    public ImageLoader(Context context) {
        this.context = context;
    }

    public boolean loadImageSource(String source, ImageView imageView) {
        return loadImageSource(source, imageView, true);
    }

    /**
     * @return false, leaving the view as it was, when the source is neither a readable image file
     * nor an image asset
     */
    public boolean loadImageSource(String source, ImageView imageView, boolean useCache) {
        if (source == null || source.isEmpty()) {
            return false;
        }
        // Without the cache the picture is always decoded again, and the result is not stored.
        Bitmap bitmap = useCache ? cache.get(source) : null;
        if (bitmap == null) {
            bitmap = decode(source);
            // Undecodable data also gives null here, so a failed source is never cached and is
            // retried on the next call.
            if (bitmap == null) {
                return false;
            }
            if (useCache) {
                cache.put(source, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }

    private Bitmap decode(String source) {
        // An existing file wins over an asset with the same path.
        if (new File(source).isFile()) {
            return BitmapFactory.decodeFile(source);
        }
        // A missing asset throws IOException, which is taken to mean "no picture".
        try (InputStream in = context.getAssets().open(source)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void loadImageSource(int resId, ImageView imageView) {
        loadImageSource(resId, imageView, true);
    }

    /**
     * Drawable resources are cached by the system, so useCache changes nothing here.
     */
    public void loadImageSource(int resId, ImageView imageView, boolean useCache) {
        // Unlike the text version, this gives the caller no result to check.
        imageView.setImageResource(resId);
    }
}
