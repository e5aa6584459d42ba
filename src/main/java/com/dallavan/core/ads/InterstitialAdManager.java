package com.dallavan.core.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.g0.b;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

/**
 * Interstitial ad manager wrapper.
 * <p>
 * Handles loading, showing, and releasing interstitial ads.
 */
public class InterstitialAdManager extends BaseAdManager {

  // Instance of the loaded interstitial ad
  private com.google.android.gms.ads.g0.a interstitialAd;

  // Lock object for synchronizing callbacks
  private final Object lock = new Object();

  /**
   * Protected constructor that uses data from InterstitialAdBuilder.
   * Initializes context, unit ID, and listener.
   */
  protected InterstitialAdManager(InterstitialAdBuilder interstitialAdBuilder) {
    super(interstitialAdBuilder.context, interstitialAdBuilder.unitId, interstitialAdBuilder.listener);
  }

  /**
   * Loads the interstitial ad asynchronously.
   */
  @Override
  protected void loadAd() {
    //check if ads are disabled
    if(areAdsDisabled(context)) return;

    // Load ad with ID and request data
    com.google.android.gms.ads.g0.a.e(context, unitId, buildRequest(), new b() {

      /**
       * Called if ad failed to load.
       * Resets ad instance and notifies listener.
       */
      @Override
      public void a(@NonNull m loadAdError) {
        super.a(loadAdError);
        // After a failed load there is no ad, so the next showAd goes to loadIfNeeded.
        interstitialAd = null;
        // Clearing the flag lets loadIfNeeded start another attempt. While it stays true, no
        // further loads run.
        isLoading.set(false);
        synchronized (lock) {
          if(listener != null) {
            listener.onAdFailedToLoad(InterstitialAdManager.this,
              loadAdError.b());
          }
        }
      }

      /**
       * Called if ad loaded successfully.
       * Stores ad and notifies listener.
       */
      @Override
      public void b(@NonNull com.google.android.gms.ads.g0.a ad) {
        super.b(ad);
        interstitialAd = ad;
        isLoading.set(false);
        synchronized(lock) {
          if(listener != null) listener.onAdLoaded(InterstitialAdManager.this);
        }
      }

    });
  }

  /**
   * Releases the loaded ad instance.
   */
  protected void releaseAd() {
    // Drops only the reference and leaves isLoading unchanged, so a load already in flight can
    // still store a new ad.
    if(interstitialAd != null) interstitialAd = null;
  }

  /**
   * Shows the interstitial ad if loaded.
   * <p>
   * Sets a FullScreenContentCallback to handle close and failure events.
   */
  public boolean showAd(Activity activity) {
    // Do not show ad if ads are tagged as disabled
    if(areAdsDisabled(context) || disabledFlag.get()) return false;

    // Show the ad if it is loaded, otherwise load it
    if(interstitialAd != null) {

      // Set fullscreen content callback
      interstitialAd.f(new l() {

        @Override
        public void a() {
          super.a();
          // Clears the flag so the loadIfNeeded below is not blocked.
          isLoading.set(false);
          manager.decrementCounter();
          synchronized(lock) {
            if(listener != null) listener.onAdClosed(InterstitialAdManager.this);
            loadIfNeeded();
          }
        }

        @Override
        public void b(@NonNull com.google.android.gms.ads.a adError) {
          super.b(adError);
          // Lowers the count that the show call raised, as a close does.
          manager.decrementCounter();
        }

        @Override
        public void d() {
          super.d();
          // The ad is dropped once it appears, so a second showAd cannot reuse it and loads a new
          // one instead.
          interstitialAd = null;
        }

      });

      // Check counter before showing the ad
      if (manager.getCounter() == 0) {
        // Show the ad
        interstitialAd.i(activity);
        // The count is raised right after the show call rather than in a shown callback; the close
        // or failure callback lowers it again.
        manager.incrementCounter();
        return true;
      }
      else loadIfNeeded();
    } else loadIfNeeded();

    // False when ads are disabled, no ad is loaded, or another full-screen ad is counted.
    return false;
  }

  /**
   * Builder class for InterstitialAdManager.
   * Provides fluent API for setting context, unit ID, and listener.
   */
  public static class InterstitialAdBuilder {
    private final Context context;
    private String unitId;
    private AdListener listener;

    /**
     * Builder constructor.
     */
    public InterstitialAdBuilder(Context context) {
      this.context = context;
    }

    /**
     * Builds the InterstitialAdManager instance.
     */
    public InterstitialAdManager build() {
      return new InterstitialAdManager(this);
    }

    /**
     * Sets the ad listener.
     */
    public InterstitialAdBuilder setListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Sets the ad unit ID.
     */
    public InterstitialAdBuilder setUnitId(String unitId) {
      this.unitId = unitId;
      return this;
    }
  }
}
