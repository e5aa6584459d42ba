package com.dallavan.core.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.j0.b;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

/**
 * <p>
 * Wrapper class for managing rewarded ads.
 * Handles loading, displaying, and cleanup of rewarded ads.
 */
public class RewardedAdManager extends BaseAdManager {

  private static final String TAG = RewardedAdManager.class.getSimpleName();
  private com.google.android.gms.ads.j0.c rewardedAd;

  /**
   * Protected constructor.
   * Initializes the RewardedAdManager with context, unit ID, and listener.
   */
  protected RewardedAdManager(RewardedAdBuilder rewardedAdBuilder) {
    super(rewardedAdBuilder.context, rewardedAdBuilder.unitId, rewardedAdBuilder.listener);
  }

  /**
   * Called when the user earns the reward.
   */
  private void onUserEarnedReward(b rewardItem) {
    Log.d(TAG, "onUserEarnedReward");
    if(listener != null) listener.onRewarded();
  }

  /**
   * Loads a rewarded ad asynchronously using the provided ad unit ID.
   */
  @Override
  protected void loadAd() {
    Log.d(TAG, "Loading rewarded ad");
    com.google.android.gms.ads.j0.c.h(context, unitId, buildRequest(),
        new com.google.android.gms.ads.j0.d_2() {
          @Override
          public void a(@NonNull m loadAdError) {
            super.a(loadAdError);
            Log.d(TAG, "onRewardedAdFailedToLoad");
            rewardedAd = null;
            // Clearing the flag lets the next loadIfNeeded retry.
            isLoading.set(false);
            if(listener != null) listener.onAdFailedToLoad(RewardedAdManager.this, loadAdError.b());
          }

          @Override
          public void b(@NonNull com.google.android.gms.ads.j0.c ad) {
            super.b(ad);
            Log.d(TAG, "onRewardedAdLoaded");
            rewardedAd = ad;
            isLoading.set(false);
            if(listener != null) listener.onAdLoaded(RewardedAdManager.this);
          }
        });
  }

  /**
   * Starts loading the rewarded ad unless one is already loading.
   */
  @Override
  public void loadIfNeeded() {
    // This override skips the ads-disabled check in BaseAdManager, so rewarded ads load even after
    // disableAds.
    if(isLoading.get() || disabledFlag.get()) return;
    isLoading.set(true);
    loadAd();
  }

  /**
   * Releases the loaded rewarded ad resource.
   */
  public void releaseAd() {
    if(rewardedAd != null) {
      rewardedAd = null;
    }
  }

  /**
   * Shows the loaded rewarded ad if available.
   */
  public boolean showAd(Activity activity, AdListener listener) {
    Log.d(TAG, "showing rewarded ad");
    // The listener given here replaces the builder's listener for all later callbacks, load
    // results included.
    this.listener = listener;
    if(rewardedAd != null) {
      // The callback is attached before the ad is presented, so show, close and failure events all
      // reach it.
      rewardedAd.j(new l() {
        @Override
        public void a() {
          super.a();
          Log.d(TAG, "onRewardedAdClosed");
          // Called when ad is dismissed.
          manager.decrementCounter();
          // isLoading prevents a second request while one is already in flight.
          loadIfNeeded();
          if(RewardedAdManager.this.listener != null) RewardedAdManager.this.listener.onAdClosed(RewardedAdManager.this);
          // Restarts the interstitial cooldown. This needs an AdManager to have been built,
          // because getInstance is used.
          AdManager.getInstance().markAdShown();
        }

        @Override
        public void b(@NonNull com.google.android.gms.ads.a adError) {
          super.b(adError);
          Log.d(TAG, "onRewardedAdFailedToShow");
          // Called when ad fails to show. The ad is dropped and another one loads.
          rewardedAd = null;
          loadIfNeeded();
          if(RewardedAdManager.this.listener != null) RewardedAdManager.this.listener.onAdFailedToShow(adError.d());
        }

        @Override
        public void d() {
          super.d();
          // The count rises only when the ad actually appears, unlike interstitials, which count
          // right after the show call.
          manager.incrementCounter();
          // Called when ad is shown. The ad is dropped, so a second showAd loads a new one.
          rewardedAd = null;
        }
      });
      // True means presentation was requested. A later show failure arrives through
      // onAdFailedToShow, not through the return value.
      rewardedAd.o(activity, rewardItem -> onUserEarnedReward(rewardItem));

      return true;
    } else {
      loadIfNeeded();
    }
    return false;
  }

  /**
   * Builder for creating instances of RewardedAdManager.
   * Provides fluent configuration of context, unit ID, and listener.
   */
  public static class RewardedAdBuilder {
    private final Context context;
    private String unitId;
    private AdListener listener;

    public RewardedAdBuilder(Context context) {
      this.context = context;
    }

    public RewardedAdManager build() {
      return new RewardedAdManager(this);
    }

    public RewardedAdBuilder setListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    public RewardedAdBuilder setUnitId(String unitId) {
      this.unitId = unitId;
      return this;
    }
  }
}
