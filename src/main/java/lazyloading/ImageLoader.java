/*
 * Shows a URL's bitmap in an ImageView. It comes from a process-wide map when already fetched;
 * otherwise it is downloaded and decoded on a shared pool of three threads and posted back to the
 * main thread. The view's tag records the URL it currently wants, so a download that finishes
 * after the view was reused for another URL is not shown.
 */
package lazyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from their URLs off the main thread and keeps them in memory. */
public class ImageLoader {

    /**
     * Static and synchronized, because worker threads put entries while the main thread reads
     * them.
     */
    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Set before any early return, so even a cached or empty URL overrides an older pending
        // download's claim on this view.
        imageView.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Checked after the cache lookup. A null or empty URL leaves whatever image the view
        // already shows.
        if (url == null || url.equals("")) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A stream that does not decode leaves both the view and the cache untouched.
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(url, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares with the tag as it is now. If a later call retagged the
                            // view, this bitmap stays only in the cache.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
