/*
 * Configures the app's ads once per process. Application.onCreate runs before any activity, so the
 * AdManager is built and its loads are started before the first screen shows. Every unit id comes
 * from a string resource, so ids are changed in resources, not here.
 */
package com.dallavan.hoavt.photo.facechanger;

import android.app.Application;

import com.dallavan.core.ads.AdManager;
import com.tool.photoblender.facechanger.R;

/**
 * Builds the one AdManager at start and loads the enabled ad formats.
 */
public class PhotoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // build() has to end the chain before loadAds() can be called, and the built manager is
        // not held in a field here.
        new AdManager.AdManagerBuilder(this)
                .setAppId(getString(R.string.admob_app_id))
                .setInterstitialUnitId(getString(R.string.admob_interstitial_id))
                .setRewardedUnitId(getString(R.string.admob_rewarded_id))
                .setRewardedInterstitialUnitId(getString(R.string.admob_rewarded_interstitial_id))
                .setBannerUnitId(getString(R.string.admob_banner_id))
                .setAppOpenUnitId(getString(R.string.admob_app_open_id))
                .setAppOpenEnabled(true)
                .setNativeUnitId(getString(R.string.admob_native_id))
                .setIntervalSeconds(30)
                .build()
                .loadAds();
    }
}
