// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Load callback of every format: a(error) failed, b(ad) loaded. */
public abstract class AdLoadCallback<T> {
    public void a(m loadAdError) {
    }

    public void b(T ad) {
    }

    /** Answers later on the main looper: loaded when the unit id is set, failed when it is empty. */
    public static <T> void deliver(String unitId, AdLoadCallback<T> callback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                callback.a(new m(m.ERROR_CODE_INVALID_REQUEST, "No ad unit id"));
            } else {
                callback.b(ad);
            }
        });
    }
}
