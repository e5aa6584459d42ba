// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.g_2;

/** A native ad: a headline, a body and a call to action. load(...) is the SDK's native loader. */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;

    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public static void load(Context context, String unitId, g_2 request, AdLoadCallback<NativeAd> callback) {
        AdLoadCallback.deliver(unitId, callback, new NativeAd("Test ad", "Native test ad of unit " + unitId, "Open"));
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
