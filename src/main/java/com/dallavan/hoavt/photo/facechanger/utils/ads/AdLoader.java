package com.dallavan.hoavt.photo.facechanger.utils.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallavan.core.ads.AdManager;
import com.dallavan.core.ads.BannerAdManager;

public class AdLoader {

    /**
     * Builds a banner of the app's banner unit into adParent and loads it; the container stays
     * hidden until an ad arrives.
     */
    public static void load(Activity activity, View adParent) {
        new BannerAdManager.BannerAdBuilder(activity)
                .setContainer((ViewGroup) adParent)
                .setUnitId(AdManager.getInstance().getBannerUnitId())
                .setAdSize(BannerAdManager.getAdaptiveSize(activity))
                .build()
                .loadIfNeeded();
    }
}
