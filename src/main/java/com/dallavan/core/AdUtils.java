package com.dallavan.core;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tool.photoblender.facechanger.R;

public class AdUtils {

    /**
     * Puts the ad's headline, body and call to action into the view's ad_headline, ad_body and
     * ad_call_to_action, and registers the ad with the view. A compact view leaves the body out.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean compact) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        body.setVisibility(compact ? View.GONE : View.VISIBLE);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
    }
}
