package com.dallavan.core.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Central ad coordinator that manages different ad formats.
 *
 * Responsibilities:
 * - Initialize Mobile Ads SDK
 * - Load and show interstitial, app open, rewarded,
 *   and rewarded interstitial ads
 * - Enforce time and interaction cooldowns
 * - Provide global ad disable/enable logic
 */
public class AdManager implements BaseAdManager.AdListener {

    // ===== Ad unit identifiers =====
    private final String appId;
    private final String publisherId;
    private final String interstitialUnitId;
    private final String rewardedUnitId;
    private final String rewardedInterstitialUnitId;
    private final String bannerUnitId;
    private final String appOpenUnitId;
    private final String nativeUnitId;

    // Application context (application-level context only)
    private final Context context;

    // ===== Managed ad components =====
    private InterstitialAdManager interstitialAd;
    private RewardedAdManager rewardedAd;
    private AppOpenAdManager appOpenManager;
    private RewardedInterstitialAdManager rewardedInterstitialAd;

    // Native ads loaded so far, kept for the screens that show them
    private final List<NativeAd> nativeAds = new ArrayList<>();

    // Optional external listener for ad callbacks
    private BaseAdManager.AdListener listener;

    // Interstitial cooldown interval in milliseconds
    private int intervalMillis = 0;

    // Timestamp of the last shown or closed ad
    private long lastShownTime = 0;

    // Ad feature flags
    private final boolean rewardedEnabled;
    private final boolean rewardedInterstitialEnabled;

    // Counter for active full-screen ad interactions
    private final AtomicInteger activeCount = new AtomicInteger(0);

    // ===== Singleton instance =====
    private static AdManager instance;

    /**
     * Returns the singleton instance of AdManager.
     */
    public static AdManager getInstance() {
        // Returns null until the first AdManager is built. Later instances never replace it, and
        // the rewarded managers call markAdShown through it.
        return instance;
    }

    /**
     * Does nothing.
     */
    public static void init() {
    }

    // =========================================================
    // Ads enabled / disabled state
    // =========================================================

    /**
     * Disables all ads; the setting is persisted.
     */
    public static void disableAds(Context context) {
        BaseAdManager.disableAds(context);
    }

    /**
     * Enables ads again.
     */
    public static void enableAds(Context context) {
        BaseAdManager.enableAds(context);
    }

    /**
     * Checks if ads are currently disabled.
     */
    public static boolean isAdsDisabled(Context context) {
        return BaseAdManager.areAdsDisabled(context);
    }

    // =========================================================
    // AdListener delegation
    // =========================================================

    @Override
    public void onRewarded() {
        if (listener != null) listener.onRewarded();
    }

    @Override
    public void onAdFailedToLoad(Object from, int errorCode) {
        if (listener != null) listener.onAdFailedToLoad(from, errorCode);
    }

    // =========================================================
    // Counter control
    // =========================================================

    public void decrementCounter() {
        // Runs when a full-screen ad closes or an interstitial fails to show. It pairs with
        // incrementCounter so the count returns to 0 and the next interstitial or app open ad may
        // show.
        activeCount.set(activeCount.get() - 1);
    }

    public void incrementCounter() {
        // Runs when a full-screen ad is shown. While the count is above 0,
        // InterstitialAdManager.showAd and AppOpenAdManager.showAd decline to show.
        activeCount.set(activeCount.get() + 1);
    }

    // =========================================================
    // Interstitial cooldown logic
    // =========================================================

    /**
     * Returns true if enough time has passed since the last ad,
     * and then restarts the cooldown.
     */
    public boolean shouldShowInterstitial() {
        synchronized(this){
            // Check and update run under one lock, so two callers cannot both pass the same
            // window. Example: intervalMillis 30000 and last ad at t=100000: t=120000 returns
            // false, t=131000 returns true. The test is strictly greater, so a gap of exactly
            // intervalMillis fails.
            if(System.currentTimeMillis() - lastShownTime > intervalMillis) {
                // The window restarts as soon as true is returned, so the caller uses up the slot
                // even if it then shows nothing.
                lastShownTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }

    // =========================================================
    // Initialization
    // =========================================================

    /**
     * Builder for safe and explicit AdManager configuration.
     */
    public static class AdManagerBuilder {
        private String appId;
        private String publisherId;
        private String interstitialUnitId;
        private String rewardedUnitId;
        private String rewardedInterstitialUnitId;
        private String bannerUnitId;
        private String appOpenUnitId;
        private String nativeUnitId;
        /**
         * Passed to AppOpenAdManager when loading; 1 matches that class's two-argument
         * constructor.
         */
        private int orientationId = 1;
        private int intervalSeconds = 0;  // default: no cooldown
        private boolean appOpenEnabled = false;
        private boolean rewardedInterstitialEnabled = false;
        private boolean rewardedEnabled = false;
        private boolean testMode = false;
        private Application application;

        /**
         * Builder constructor.
         * @param application Application instance.
         */
        public AdManagerBuilder(Application application) {
            this.application = application;
        }

        public AdManager build() {
            return new AdManager(this);
        }

        public AdManagerBuilder setAppOpenEnabled(boolean enabled) {
            appOpenEnabled = enabled;
            return this;
        }

        public AdManagerBuilder setTestMode(boolean enabled) {
            testMode = enabled;
            return this;
        }

        /**
         * Sets minimum seconds between interstitial ads.
         * @param seconds Default is 0 (no cooldown).
         * @return this (for chaining)
         */
        public AdManagerBuilder setIntervalSeconds(int seconds) {
            intervalSeconds = seconds;
            return this;
        }

        /**
         * Sets AdMob application ID.
         * @param id AdMob application ID.
         * @return this (for chaining)
         */
        public AdManagerBuilder setAppId(String id) {
            appId = id;
            return this;
        }

        /**
         * Sets AdMob publisher ID (optional).
         * @param id AdMob publisher ID.
         * @return this (for chaining)
         */
        public AdManagerBuilder setPublisherId(String id) {
            publisherId = id;
            return this;
        }

        /**
         * Sets AdMob interstitial unit ID.
         * @param unitId AdMob interstitial unit ID
         * @return this (for chaining)
         */
        public AdManagerBuilder setInterstitialUnitId(String unitId) {
            interstitialUnitId = unitId;
            return this;
        }

        /**
         * Sets AdMob banner unit ID.
         * @param unitId AdMob banner unit ID
         * @return this (for chaining)
         */
        public AdManagerBuilder setBannerUnitId(String unitId) {
            bannerUnitId = unitId;
            return this;
        }

        /**
         * Sets AdMob app open unit ID.
         * @param unitId AdMob App Open unit ID
         * @return this (for chaining)
         */
        public AdManagerBuilder setAppOpenUnitId(String unitId) {
            appOpenUnitId = unitId;
            return this;
        }

        /**
         * Sets AdMob native unit ID; loadAds loads a native ad from it.
         * @param unitId AdMob native unit ID
         * @return this (for chaining)
         */
        public AdManagerBuilder setNativeUnitId(String unitId) {
            nativeUnitId = unitId;
            return this;
        }

        /**
         * Sets the orientation used when loading app open ads.
         *
         * @param orientation Default is 1.
         * @return this (for chaining)
         */
        public AdManagerBuilder setOrientation(int orientation) {
            orientationId = orientation;
            return this;
        }


        /**
         * Sets AdMob rewarded unit ID.
         * @param id AdMob rewarded unit ID
         * @return this (for chaining)
         */
        public AdManagerBuilder setRewardedUnitId(String id) {
            // Setting a rewarded unit is the only way to turn the rewarded format on. loadAds
            // creates a RewardedAdManager only after this call.
            rewardedEnabled = true;
            rewardedUnitId = id;
            return this;
        }


        /**
         * Sets AdMob rewarded interstitial unit ID.
         * @param id AdMob rewarded interstitial unit ID
         * @return this (for chaining)
         */
        public AdManagerBuilder setRewardedInterstitialUnitId(String id) {
            // Setting the unit is the only way to turn this format on. loadAds creates its manager
            // only after this call.
            rewardedInterstitialEnabled = true;
            rewardedInterstitialUnitId = id;
            return this;
        }

    }

    /**
     * Private constructor that initializes SDK and ad units.
     *
     * @param builder Configuration builder object
     */
    private AdManager(AdManagerBuilder builder) {
        appId = builder.appId;
        publisherId = builder.publisherId;
        interstitialUnitId = builder.interstitialUnitId;
        rewardedUnitId = builder.rewardedUnitId;
        rewardedInterstitialUnitId = builder.rewardedInterstitialUnitId;
        bannerUnitId = builder.bannerUnitId;
        appOpenUnitId = builder.appOpenUnitId;
        nativeUnitId = builder.nativeUnitId;

        // Always retain application-level context
        context = builder.application;

        // Int arithmetic: 30 seconds becomes 30000 ms. Values above 2147483 seconds overflow.
        intervalMillis = builder.intervalSeconds * 1000;
        rewardedEnabled = builder.rewardedEnabled;
        rewardedInterstitialEnabled = builder.rewardedInterstitialEnabled;

        // Initialize Mobile Ads SDK
        q.f(context, initializationStatus -> {});

        q.k(builder.testMode);

        // Initialize App Open ad manager if enabled
        if(builder.appOpenEnabled) {
            // App open is the only format created in the constructor; the others wait for loadAds.
            // It needs this AdManager for the counter and the cooldown.
            appOpenManager = new AppOpenAdManager(builder.application, appOpenUnitId, builder.orientationId);
            appOpenManager.setListener(this);
            appOpenManager.setAdManager(this);
        }

        // Set singleton instance (first created only)
        if(instance == null) {
            instance = this;
        }
    }

    // =========================================================
    // Listener / control
    // =========================================================

    public void setListener(BaseAdManager.AdListener listener) {
        this.listener = listener;
    }

    public void setAppOpenDismissListener(AppOpenAdManager.AppOpenDismissListener listener) {
        // Ignored when app open ads were not enabled at build time.
        if(appOpenManager != null) appOpenManager.setCloseListener(listener);
    }

    @Override
    public void onAdShown(Object from) {
        if(listener != null) listener.onAdShown(from);
    }

    @Override
    public void onAdLoaded(Object from) {
        if(listener != null) listener.onAdLoaded(from);
    }

    @Override
    public void onAdClosed(Object from) {
        if(listener != null) listener.onAdClosed(from);
        // Closing restarts the cooldown, so the interval is also measured from when the user
        // leaves the ad.
        lastShownTime = System.currentTimeMillis();
    }

    @Override
    public void onAdFailedToShow(String error) {
        if(listener != null) listener.onAdFailedToShow(error);
    }

    /**
     * Loads all ad formats that are enabled.
     */
    public void loadAds() {
        // Can be called repeatedly. Each manager is built only while its field is null, and the
        // app open manager skips loading while its ad is under 4 hours old.
        if(appOpenManager != null) appOpenManager.loadAd();

        if(interstitialAd == null) {
            // Built even if no interstitial unit was set; no flag gates this format.
            interstitialAd = new InterstitialAdManager.InterstitialAdBuilder(context)
                    .setUnitId(interstitialUnitId)
                    .setListener(this)
                    .build();
            interstitialAd.setManager(this);
            interstitialAd.loadIfNeeded();
        }

        if(rewardedEnabled && rewardedAd == null) {
            rewardedAd = new RewardedAdManager.RewardedAdBuilder(context)
                    .setListener(this)
                    .setUnitId(rewardedUnitId)
                    .build();
            rewardedAd.setManager(this);
            rewardedAd.loadIfNeeded();
        }

        if(rewardedInterstitialEnabled && rewardedInterstitialAd == null) {
            rewardedInterstitialAd = new RewardedInterstitialAdManager.RewardedInterstitialAdBuilder(context)
                    .setListener(this)
                    .setUnitId(rewardedInterstitialUnitId)
                    .build();
            rewardedInterstitialAd.setManager(this);
            rewardedInterstitialAd.loadIfNeeded();
        }

        // One native ad is loaded while none is kept and ads are enabled.
        if(nativeUnitId != null && nativeAds.isEmpty() && !isAdsDisabled(context)) {
            NativeAd.load(context, nativeUnitId, new com.google.android.gms.ads.g_2.a().e(),
                    new AdLoadCallback<NativeAd>() {
                        @Override
                        public void a(com.google.android.gms.ads.m loadAdError) {
                            onAdFailedToLoad(AdManager.this, loadAdError.b());
                        }

                        @Override
                        public void b(NativeAd ad) {
                            nativeAds.add(ad);
                            onAdLoaded(AdManager.this);
                        }
                    });
        }
    }

    // =========================================================
    // Show ads
    // =========================================================

    /**
     * Shows interstitial if allowed by interval.
     */
    public boolean showInterstitial(Activity activity) {
        // Not forced, so intervalMillis applies.
        synchronized(this){
            return showInterstitialInternal(activity, false);
        }
    }

    /**
     * Shows interstitial only if more than the given seconds
     * have passed since the last ad.
     */
    public boolean showInterstitialWithinSeconds(Activity activity, int seconds) {
        synchronized(this){
            // With no interstitial manager yet, this call only starts loading and returns false,
            // so the caller must try again later.
            if(interstitialAd == null) {
                loadAds();
                return false;
            }
            // The given seconds replace intervalMillis for this call only. Example: 60 seconds
            // with the last ad 45 s ago returns false and leaves lastShownTime unchanged.
            if(System.currentTimeMillis() - lastShownTime > seconds * 1000) {
                // The window restarts before showAd runs, so it restarts even when showAd returns
                // false.
                lastShownTime = System.currentTimeMillis();
                return interstitialAd.showAd(activity);
            }
            return false;
        }
    }

    public boolean showInterstitialInternal(Activity activity, boolean force) {
        synchronized(this){
            if(interstitialAd == null) {
                loadAds();
                return false;
            }
            // force skips the interval but still restarts it, so the next call without force waits
            // a full intervalMillis.
            if(force){
                lastShownTime = System.currentTimeMillis();
                return interstitialAd.showAd(activity);
            }
            if(System.currentTimeMillis() - lastShownTime > intervalMillis) {
                lastShownTime = System.currentTimeMillis();
                return interstitialAd.showAd(activity);
            }
            return false;
        }
    }

    public void showAppOpenAd(Activity activity) {
        if(appOpenManager != null) appOpenManager.showAd(activity);
    }

    /**
     * Shows a rewarded ad if ready.
     *
     * <p>This method attempts to display a rewarded ad immediately.
     * If the ad is not yet loaded, loading will be triggered and the ad will not
     * be shown.</p>
     *
     * @param activity Activity used to display the ad
     * @param listener Callback to receive ad events (reward, close, etc.)
     * @return {@code true} if the ad was shown, {@code false} otherwise
     */
    public boolean showRewarded(Activity activity, BaseAdManager.AdListener listener) {
        // Returns false without loading while no rewarded manager exists: the unit was never set,
        // loadAds has not run, or releaseAds cleared it.
        if(rewardedAd != null) return rewardedAd.showAd(activity, listener);
        return false;
    }

    /**
     * Shows a rewarded interstitial ad if ready.
     *
     * <p>This method attempts to display a rewarded interstitial ad immediately.
     * If the ad is not yet loaded, loading will be triggered and the ad will not
     * be shown.</p>
     *
     * @param activity Activity used to display the ad
     * @param listener Callback to receive ad events (reward, close, etc.)
     * @return {@code true} if the ad was shown, {@code false} otherwise
     */
    public boolean showRewardedInterstitial(Activity activity, BaseAdManager.AdListener listener) {
        if(rewardedInterstitialAd != null)
            return rewardedInterstitialAd.showAd(activity, listener);
        return false;
    }

    /**
     * Restarts the interstitial cooldown; the rewarded formats call this when they close.
     */
    public void markAdShown() {
        lastShownTime = System.currentTimeMillis();
    }

    public InterstitialAdManager getInterstitial(){
        return interstitialAd;
    }

    public List<NativeAd> getNativeAds(){
        return nativeAds;
    }

    public NativeAd getNativeAd(int index){
        return nativeAds.get(index);
    }

    public String getBannerUnitId(){
        return bannerUnitId;
    }

    public int getCounter(){
        return activeCount.get();
    }

    /**
     * The app open manager is kept. Later show calls return false until loadAds builds new
     * managers; the interstitial show methods trigger loadAds themselves.
     */
    public void releaseAds() {
        if(interstitialAd != null) {
            interstitialAd.releaseAd();
            interstitialAd = null;
        }

        if(rewardedAd != null) {
            rewardedAd.releaseAd();
            rewardedAd = null;
        }

        if(rewardedInterstitialAd != null) {
            rewardedInterstitialAd.releaseAd();
            rewardedInterstitialAd = null;
        }
    }
}
