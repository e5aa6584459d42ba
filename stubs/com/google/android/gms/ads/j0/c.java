// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads.j0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.l;

/** A rewarded ad. */
public class c extends FullScreenAd {
    public static void h(Context context, String unitId, g_2 request, d_2 callback) {
        AdLoadCallback.deliver(unitId, callback, new c());
    }

    public void j(l callback) {
        this.callback = callback;
    }

    public void o(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(activity, rewardListener);
    }
}
