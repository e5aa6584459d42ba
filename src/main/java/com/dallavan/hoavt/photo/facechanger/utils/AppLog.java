/*
 * Debug-level logging through android.util.Log, under a fixed app tag or a caller's own tag.
 */
package com.dallavan.hoavt.photo.facechanger.utils;

import android.util.Log;

public class AppLog {
    private static final String TAG = "FaceChanger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
