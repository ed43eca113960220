/*
 * Keeps the image settings a caller passes in: a context, optionally a default URL and a
 * placeholder resource, and a rounding value set afterwards. The class itself only stores these
 * values.
 */
package com.lorrivio.utility.utils;

import android.content.Context;

/**
 * The SDK's image loader settings: the context, a default image URL, a placeholder and a corner
 * radius. The adapters load their images through Volley.
 */
public class ImageLoader {

    private final Context context;
    private String defaultUrl;
    private int placeholder;
    private int rounded;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public ImageLoader(Context context, String defaultUrl, int placeholder) {
        this(context);
        this.defaultUrl = defaultUrl;
        this.placeholder = placeholder;
    }

    public void setRounded(int rounded) {
        this.rounded = rounded;
    }
}
