/*
 * Divides by the display's scaledDensity and rounds to the nearest whole unit: 30 px at
 * scaledDensity 1.5 gives 20.
 */
package com.lorrivio.utility.utils;

import android.content.Context;

public class Utility {

    /** A size in pixels as the scaled units that TextView.setTextSize takes. */
    public static int getValueInDp(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }
}
