/*
 * Wraps one AdView placed inside a container that the caller supplies; BannerAdBuilder must set
 * the container and the size before build. The view and the container both start hidden and become
 * visible only when the load-success listener runs while ads are still enabled in preferences. A
 * failed load leaves them hidden and passes the failure to the listener. Both listener paths clear
 * isLoading, so the next loadIfNeeded from BaseAdManager can run. hide and show change only the
 * AdView, not the container.
 */
package com.dallavan.core.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.m;

public class BannerAdManager extends BaseAdManager {
  private final AdView adView;
  private final ViewGroup container;

  /**
   * Builder class for BannerAdManager.
   * <p>
   *   Use this builder to configure and initialize a BannerAdManager
   *   instance with appropriate properties.
   * </p>
   */
  public static class BannerAdBuilder {
    private final Context context;
    private com.google.android.gms.ads.h_2 adSize;
    private String unitId;
    private ViewGroup container;
    private AdListener listener;


    public BannerAdBuilder(Context context) {
      this.context = context;
    }

    public BannerAdManager build(){
      return new BannerAdManager(this);
    }

    public BannerAdBuilder setListener(AdListener listener){
      this.listener = listener;
      return this;
    }
    public BannerAdBuilder setUnitId(String unitId){
      this.unitId = unitId;
      return this;
    }
    public BannerAdBuilder setAdSize(com.google.android.gms.ads.h_2 adSize){
      this.adSize = adSize;
      return this;
    }
    public BannerAdBuilder setContainer(ViewGroup container){
      this.container = container;
      return this;
    }
  }

  /**
   * Converts the display width from pixels to density-independent units: a 1080-pixel screen at
   * density 2.75 gives 392.7, which the int cast cuts to 392.
   */
  public static com.google.android.gms.ads.h_2 getAdaptiveSize(Activity activity) {
    // Determine the screen width (less decorations) to use for the ad width.
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    int adWidth = (int) (widthPixels / density);

    // Get adaptive ad size and return for setting on the ad view.
    return com.google.android.gms.ads.h_2.a(activity, adWidth);
  }

  public static com.google.android.gms.ads.h_2 getBannerSize(Context context){
    // Always passes a fixed width of 320, whatever the screen size.
    return com.google.android.gms.ads.h_2.b(context, 320);
  }

  private BannerAdManager(BannerAdBuilder bannerAdBuilder) {
    super(bannerAdBuilder.context, bannerAdBuilder.unitId, bannerAdBuilder.listener);
    container = bannerAdBuilder.container;
    // The super constructor already stored this value, and the callbacks below read this field.
    this.listener = bannerAdBuilder.listener;
    adView = new AdView(this.context);
    adView.setAdSize(bannerAdBuilder.adSize);
    adView.setAdUnitId(unitId);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    );
    params.gravity = Gravity.CENTER_HORIZONTAL;
    adView.setLayoutParams(params);
    // The container must not be null; each build adds its own new AdView to it.
    container.addView(adView);
    // Stays hidden until a load succeeds, so an empty container takes up no layout space.
    container.setVisibility(View.GONE);
    adView.setVisibility(View.GONE);

    adView.setAdListener(new com.google.android.gms.ads.d_2(){

      @Override
      public void n(m loadAdError) {
        super.n(loadAdError);
        // Clearing the flag lets a later loadIfNeeded try again after a failure.
        isLoading.set(false);
        if(listener != null) listener.onAdFailedToLoad(
            BannerAdManager.this, loadAdError.b());
      }

      @Override
      public void q() {
        super.q();
        isLoading.set(false);
        // Checks preferences again when the load finishes, since ads may have been disabled while
        // the request was pending. The banner then stays hidden, but isLoading has already been
        // cleared.
        if(areAdsDisabled(context)) return;
        BannerAdManager.this.adView.setVisibility(View.VISIBLE);
        BannerAdManager.this.container.setVisibility(View.VISIBLE);
        if(listener != null) listener.onAdLoaded(BannerAdManager.this);
      }
    });
  }

  @Override
  protected void loadAd() {
    if(areAdsDisabled(context)) return;
    adView.c(buildRequest());
  }

  public void hide(){
    // The container keeps its current visibility.
    adView.setVisibility(View.GONE);
  }

  public boolean show(){
    adView.setVisibility(View.VISIBLE);
    // Returns true whether or not an ad has loaded.
    return true;
  }
}
