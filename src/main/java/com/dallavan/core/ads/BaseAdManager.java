package com.dallavan.core.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for all ad manager implementations.
 *
 * <p>Handles shared ad logic such as:
 * - Initialization
 * - Disabling ads via SharedPreferences
 * - Defining lifecycle callbacks in subclasses
 * </p>
 */
public abstract class BaseAdManager {

  // ===== SharedPreferences constants =====
  private static final String PREFS_NAME = "com.ad_base.prefs";

  // Tracks whether this manager has been disabled
  protected final AtomicBoolean disabledFlag = new AtomicBoolean(false);

  // Key of the persisted "ads disabled" flag
  private static final String DISABLE_AD_KEY = PREFS_NAME + ".disable_ad";

  /**
   * Set before loadAd runs and cleared by the subclasses' load callbacks. While it is true,
   * loadIfNeeded starts no new request.
   */
  protected AtomicBoolean isLoading = new AtomicBoolean(false);

  // Application or Activity context
  protected Context context;

  // Associated ad unit ID
  protected String unitId;

  // Callback listener for this ad
  protected AdListener listener;

  // Owning ad manager reference
  protected AdManager manager;

  /**
   * Protected constructor for subclasses.
   *
   * @param context  Context (Activity or Application)
   * @param unitId   Ad unit ID
   * @param listener Callback listener (nullable)
   */
  protected BaseAdManager(Context context, String unitId, AdListener listener) {
    this.context = context;
    this.unitId = unitId;
    this.listener = listener;
  }

  // =========================================================
  // Ads enabled / disabled state (SharedPreferences based)
  // =========================================================

  /**
   * Disables ads for this app.
   *
   * <p>The disable flag is persisted in SharedPreferences.</p>
   *
   * @param context Context used to access SharedPreferences
   */
  protected static void disableAds(Context context) {
    // apply writes to disk in the background but updates the in-memory value at once, so
    // areAdsDisabled sees the change immediately in this process.
    SharedPreferences prefs =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(DISABLE_AD_KEY, true);
    editor.apply();
  }

  /**
   * Enables ads again.
   *
   * <p>This stores false for the disable flag in SharedPreferences.
   */
  protected static void enableAds(Context context) {
    SharedPreferences prefs =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(DISABLE_AD_KEY, false);
    editor.apply();
  }

  /**
   * Checks if ads are currently disabled for this app.
   *
   * @param context Context (Activity or Application)
   * @return true if ads are disabled, false otherwise
   */
  protected static boolean areAdsDisabled(Context context) {
    // With a null context, ads count as enabled.
    if(context != null) {
      SharedPreferences prefs =
          context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      // Defaults to false, so ads are on until disableAds has been called.
      return prefs.getBoolean(DISABLE_AD_KEY, false);
    }
    return false;
  }

  /**
   * Callback interface for ad lifecycle and reward events.
   */
  public interface AdListener {
    /**
     * AdManager implements this and forwards every call to its own optional listener; from is the
     * manager that raised the event.
     */
    void onRewarded();
    void onAdFailedToLoad(Object from, int error);
    void onAdLoaded(Object from);
    void onAdClosed(Object from);
    void onAdFailedToShow(String error);
    void onAdShown(Object from);
  }

  /**
   * Builds a default ad request.
   */
  protected com.google.android.gms.ads.g_2 buildRequest() {
    return new com.google.android.gms.ads.g_2.a().e();
  }

  /**
   * Load ad.
   */
  public void loadIfNeeded(){
    //check if ads or this manager are disabled
    if(areAdsDisabled(context) || disabledFlag.get()) return;

    // Do not load ad if one is already loading.
    if(isLoading.get()) return;

    //update status
    isLoading.set(true);

    //call abstract load method
    loadAd();
  }

  /**
   * Marks this manager as disabled: it loads no more ads.
   */
  public void disable() {
    disabledFlag.set(true);
  }

  /**
   * Subclasses must implement this method in order to
   * perform ad-class-associated loading.
   */
  protected abstract void loadAd();

  /**
   * Must be set before showAd runs on subclasses that use the counter. AdManager.loadAds sets it
   * right after building each manager.
   */
  public void setManager(AdManager manager){
    this.manager = manager;
  }
}
