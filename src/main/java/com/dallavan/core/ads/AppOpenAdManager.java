/*
 * Holds at most one app open ad, drops it when it is older than four hours, and loads a
 * replacement after it is dismissed or fails to show. loadAd requests an ad unless ads are
 * disabled in preferences or a fresh ad is already held, and the one callback made in the
 * constructor stores the result and its load time and forwards events to the listener. showAd
 * displays the ad only when AdManager's active counter is zero, its interstitial cooldown has
 * passed, ads are enabled and markShowing has not been called. setAdManager must be called before
 * showAd, because that check and the display callbacks both use the AdManager.
 */
package com.dallavan.core.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.b0.a;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class manages loading and displaying of app open ads.
 */
public class AppOpenAdManager {
  private static final String TAG = AppOpenAdManager.class.getSimpleName();

  /**
   * Null until the load callback stores an ad, and set back to null after the ad is dismissed or
   * fails to show, so loadAd can request another.
   */
  private a appOpenAd = null;
  private final a.a_2 loadCallback;
  private long loadTimeMillis = 0;
  private final String unitId;
  private final Application application;
  /**
   * Static, so every instance shares it; the shown callback sets it, dismissal clears it, and
   * showAd does nothing while it is true.
   */
  public static boolean isShowingAd = false;
  private final int orientation;
  /**
   * Only markShowing sets this, and while it is true showAd never displays an ad.
   */
  private final AtomicBoolean showing = new AtomicBoolean(false);
  private BaseAdManager.AdListener listener;
  private AppOpenDismissListener closeListener;
  private AdManager adManager;

  /**
   * Constructor.
   */
  public AppOpenAdManager(Application application, String unitId) {
    // Uses orientation 1, the same default that AdManagerBuilder uses.
    this(application, unitId, 1);
  }

  /**
   * Constructor.
   */
  protected AppOpenAdManager(Application application, String unitId, int orientation) {
    this.orientation = orientation;
    this.application = application;
    this.unitId = unitId;
    // Every loadAd call reuses this one callback object, and it writes into this instance's
    // fields.
    loadCallback = new a.a_2() {

      @Override
      public void a(@NonNull m loadAdError) {
        super.a(loadAdError);
        if(listener != null) listener.onAdFailedToLoad(AppOpenAdManager.this, loadAdError.b());
        Log.d(TAG, "onAdFailedToLoad");
      }

      @Override
      public void b(@NonNull a appOpenAd) {
        super.b(appOpenAd);
        AppOpenAdManager.this.appOpenAd = appOpenAd;
        loadTimeMillis = (new Date()).getTime();
        if(listener != null) listener.onAdLoaded(AppOpenAdManager.this);
        Log.d(TAG, "onAdLoaded");
      }
    };
  }

  /** Request an ad. */
  private com.google.android.gms.ads.g_2 buildRequest() {
    return new com.google.android.gms.ads.g_2.a().e();
  }

  /** Check if ad was loaded less than n hours ago. */
  private boolean isLoadedWithin(long numHours) {
    // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 4 × 3,600,000 =
    // 14,400,000, so the ad is treated as stale.
    long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
    long numMilliSecondsPerHour  = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and is ready to be shown. */
  public boolean isAvailable() {
    // A held ad older than four hours counts as unavailable, so loadAd fetches a replacement and
    // showAd will not display the old one.
    return (appOpenAd != null) && isLoadedWithin(4L);
  }

  /**
   * Load an ad.
   */
  public void loadAd() {

    //check if ads are disabled
    if(AdManager.isAdsDisabled(application)) return;

    // Do not load ad if there is an unused ad.
    if(isAvailable()) return;

    a.e(application, unitId, buildRequest(),
        orientation, loadCallback);

    Log.d(TAG, "loadAd");

  }


  public void markShowing(){
    showing.set(true);
  }

  public void setListener(BaseAdManager.AdListener listener){
    this.listener = listener;
  }

  public void setAdManager(AdManager adManager){
    this.adManager = adManager;
  }

  public void setCloseListener(AppOpenDismissListener closeListener){
    this.closeListener = closeListener;
  }

  public interface AppOpenDismissListener {
    void onDismissed();
  }

  /**
   * Show the ad if one isn't already showing.
   */
  public boolean showAd(Activity activity) {
    if (!isShowingAd && isAvailable()) {
      l fullScreenContentCallback =
          new l() {
            @Override
            public void a() {
              if(listener != null) listener.onAdClosed(AppOpenAdManager.this);
              // Pairs with incrementCounter in the shown callback, so the counter returns to zero
              // and later app open or interstitial ads can show.
              adManager.decrementCounter();
              appOpenAd = null;
              isShowingAd = false;
              // Loads the next ad right away so one is ready for the next showAd.
              loadAd();
              if(closeListener != null) closeListener.onDismissed();
            }

            @Override
            public void b(com.google.android.gms.ads.a adError) {
              // The ad that failed is dropped and another one loads.
              appOpenAd = null;
              if(listener != null) listener.onAdFailedToShow(adError.d());
              loadAd();
            }

            @Override
            public void d() {
              isShowingAd = true;
              adManager.incrementCounter();
              if(listener != null) listener.onAdShown(AppOpenAdManager.this);
            }
          };

      // shouldShowInterstitial restarts the shared cooldown when it returns true, so an app open
      // ad shown here also delays the next interstitial. It runs after the counter check, so a
      // nonzero counter leaves the cooldown untouched.
      if(adManager.getCounter() == 0 && adManager.shouldShowInterstitial() && !AdManager.isAdsDisabled(application)
          && !showing.get() && activity != null) {
        appOpenAd.g(fullScreenContentCallback);
        appOpenAd.j(activity);
        return true;
      }
    } else {
      // Runs when an ad is already showing or no fresh ad is held; loadAd returns early if ads are
      // disabled or a fresh ad exists.
      loadAd();
    }
    // Also reached when an ad is available but one of the checks above fails, and no load starts
    // in that case.
    return false;
  }
}
