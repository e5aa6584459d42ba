// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK entry point: initialisation and test mode. */
public class q {
    static boolean testMode = false;

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    public static void f(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(Boolean.TRUE);
    }

    public static void k(boolean enabled) {
        testMode = enabled;
    }
}
