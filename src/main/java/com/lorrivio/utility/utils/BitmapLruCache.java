/*
 * Plugs an LruCache into Volley's ImageLoader, so decoded bitmaps are reused by URL and the least
 * recently used are evicted once the budget is passed.
 */
package com.lorrivio.utility.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** Volley's image cache over an LruCache sized to an eighth of the heap, counted in KB. */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        // Example: a 256 MB heap gives 262144 KB, and dividing by 8 gives a budget of 32768 KB.
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Must use the same KB unit as the budget; a bitmap under 1 KB counts as 0.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
