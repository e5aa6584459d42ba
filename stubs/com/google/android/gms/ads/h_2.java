// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class h_2 {
    final int width;
    final int height;

    h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Adaptive: 15% of the width, kept between 50 and 90 dp. */
    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp, Math.max(50, Math.min(90, widthDp * 15 / 100)));
    }

    /** The standard 50 dp height at that width. */
    public static h_2 b(Context context, int widthDp) {
        return new h_2(widthDp, 50);
    }
}
