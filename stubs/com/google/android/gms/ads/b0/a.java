// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads.b0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.l;

/** An app open ad. */
public class a extends FullScreenAd {
    public abstract static class a_2 extends AdLoadCallback<a> {
    }

    public static void e(Context context, String unitId, g_2 request, int orientation, a_2 callback) {
        AdLoadCallback.deliver(unitId, callback, new a());
    }

    public void g(l callback) {
        this.callback = callback;
    }

    public void j(Activity activity) {
        present(activity, null);
    }
}
