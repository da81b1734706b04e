/*
 * Shared static helpers for screen measures.
 */
package com.prilera.airborne_athletics_play_bold_android.Helpers;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small shared helpers.
 */
public class Helpers {

    /**
     * Converts density-independent pixels to pixels on this screen.
     */
    public static int convertToPixels(Context context, int dp) {
        // Scales by the display density and truncates, e.g. 16 dp at density 2.0 gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
