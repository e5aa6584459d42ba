/*
 * Holds one rewarded interstitial ad, loaded through BaseAdManager's isLoading gate, and forwards
 * reward and lifecycle events to its listener. The load-success callback stores the ad and
 * attaches its display callbacks right away, so showAd only has to start display with a reward
 * handler. Those callbacks raise AdManager's active counter when the ad is shown and lower it on
 * dismissal, then reload and restart the interstitial cooldown through AdManager.getInstance.
 * setManager must be called and an AdManager must exist before an ad is shown. showAd installs the
 * caller's listener for all later callbacks.
 */
package com.dallavan.core.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

/**
 * Wrapper class for rewarded interstitial ads.
 * Handles loading, displaying, and cleanup.
 */
public class RewardedInterstitialAdManager extends BaseAdManager {

  private static final String TAG = RewardedInterstitialAdManager.class.getSimpleName();
  /**
   * Non-null only between a successful load and a dismissal or show failure; releaseAd also clears
   * it.
   */
  private com.google.android.gms.ads.k0.a rewardedInterstitialAd = null;

  /**
   * Protected constructor used by the builder.
   */
  protected RewardedInterstitialAdManager(RewardedInterstitialAdBuilder builder) {
    super(builder.context, builder.unitId, builder.listener);
  }

  /**
   * Reward callback handler.
   */
  private void onUserEarnedReward(com.google.android.gms.ads.j0.b rewardItem) {
    // Goes to the listener from the latest showAd, since showAd overwrites the field.
    if(listener != null) listener.onRewarded();
  }

  /**
   * Loads the rewarded interstitial ad.
   * Uses callbacks for success, failure, and events.
   */
  @Override
  protected void loadAd() {
    Log.d(TAG, "Loading RewardedInterstitialAd ad");
    com.google.android.gms.ads.k0.a.h(context, unitId, buildRequest(),
        new com.google.android.gms.ads.k0.b() {
          @Override
          public void a(@NonNull m loadAdError) {
            super.a(loadAdError);
            // Clearing the flag lets loadIfNeeded start another attempt; a failed load does not
            // retry by itself.
            isLoading.set(false);
            Log.e(TAG, "onAdFailedToLoad");
            if(listener != null) listener.onAdFailedToLoad(
                RewardedInterstitialAdManager.this, loadAdError.b()
            );
          }

          @Override
          public void b(@NonNull com.google.android.gms.ads.k0.a ad) {
            super.b(rewardedInterstitialAd);
            rewardedInterstitialAd = ad;
            isLoading.set(false);
            // Each loaded ad gets its callbacks here. They read the listener field only when they
            // run, so they reach whatever listener the latest showAd installed.
            rewardedInterstitialAd.j(new l() {
              @Override
              public void a() {
                // Called when ad is dismissed.
                manager.decrementCounter();
                // Cleared before loadIfNeeded so the new ad replaces this one; isLoading is
                // already false from the load callback, so the reload is not blocked.
                rewardedInterstitialAd = null;
                loadIfNeeded();
                if(listener != null) listener.onAdClosed(RewardedInterstitialAdManager.this);
                // Restarts the interstitial cooldown that app open ads also use, so closing this
                // ad delays the next interstitial by the configured interval.
                AdManager.getInstance().markAdShown();
              }

              @Override
              public void b(com.google.android.gms.ads.a adError) {
                // Called when ad fails to show.
                rewardedInterstitialAd = null;
                // After a show failure the ad is dropped and no reload starts here; the next
                // showAd finds no ad and calls loadIfNeeded.
                if(listener != null) listener.onAdFailedToShow(adError.d());
              }

              @Override
              public void d() {
                manager.incrementCounter();
              }
            });
            Log.d(TAG, "onAdLoaded");
          }
        });
  }

  /**
   * Starts loading the ad unless one is already loading.
   */
  @Override
  public void loadIfNeeded() {
    // Unlike the base version, this does not check preferences, so it still loads when ads are
    // disabled.
    if(isLoading.get() || disabledFlag.get()) return;
    isLoading.set(true);
    loadAd();
  }

  /**
   * Releases the ad instance.
   */
  public void releaseAd() {
    if(rewardedInterstitialAd != null) {
      rewardedInterstitialAd = null;
    }
  }

  /**
   * Shows the ad if available.
   */
  public boolean showAd(Activity activity, AdListener listener) {
    Log.d(TAG, "showing BRewardedInterstitialAd");
    // The listener is replaced even when no ad is ready.
    this.listener = listener;
    if(rewardedInterstitialAd != null) {
      // Returns true once display has started; the callbacks attached at load time report what
      // happens after that.
      rewardedInterstitialAd.o(activity, rewardItem -> onUserEarnedReward(rewardItem));
      return true;
    } else  loadIfNeeded();
    return false;
  }

  /**
   * Builder for RewardedInterstitialAdManager.
   * Follows the Builder pattern.
   */
  public static class RewardedInterstitialAdBuilder {
    private final Context context;
    private String unitId;
    private AdListener listener;

    public RewardedInterstitialAdBuilder(Context context) {
      this.context = context;
    }

    public RewardedInterstitialAdManager build() {
      return new RewardedInterstitialAdManager(this);
    }

    public RewardedInterstitialAdBuilder setListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    public RewardedInterstitialAdBuilder setUnitId(String unitId) {
      this.unitId = unitId;
      return this;
    }
  }
}
