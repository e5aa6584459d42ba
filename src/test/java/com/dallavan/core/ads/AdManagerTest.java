/*
 * Exercises the ad singleton under Robolectric. Each test rebuilds it through startApp and lets ad
 * loads answer with idle. Results are read from return values, the on-screen dialogs, the counter,
 * and the calls that recorder proxies write into the calls list. Tests cover loading, the
 * interstitial interval, blocking while another ad shows, rewards, failed shows, banners and the
 * persisted disable flag.
 */
package com.dallavan.core.ads;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.recorder;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dallavan.hoavt.photo.facechanger.utils.ads.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * An ad on screen is a dialog here; idling afterwards lets the dismissal callbacks run before
     * the asserts.
     */
    private static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void startBuildsAdManagerAndLoadsEnabledFormats() throws Exception {
        AdManager ads = startApp();
        ads.setListener(recorder(BaseAdManager.AdListener.class, calls));
        idle();
        String loaded = calls.toString();
        // Matched on the start of the argument's text, so the rest of that text does not matter.
        assertTrue(loaded, loaded.contains("onAdLoaded(com.dallavan.core.ads.AppOpenAdManager"));
        assertTrue(loaded, loaded.contains("onAdLoaded(com.dallavan.core.ads.InterstitialAdManager"));
        assertTrue(loaded, loaded.contains("onAdLoaded(com.dallavan.core.ads.RewardedAdManager"));
        assertEquals(1, ads.getNativeAds().size());
        // A null listener is accepted, and the rewarded interstitial is loaded too, though no
        // onAdLoaded for it is checked.
        assertTrue(ads.showRewardedInterstitial(activity, null));
    }

    @Test
    public void interstitialKeepsItsInterval() throws Exception {
        AdManager ads = startApp();
        idle();
        assertTrue(ads.showInterstitial(activity));
        // The counter reads 1 while the interstitial is on screen and 0 once it closes.
        assertEquals(1, ads.getCounter());
        closeAd();
        assertEquals(0, ads.getCounter());
        // Right after a close, the interval blocks both the plain show and the within-60-seconds
        // show.
        assertFalse(ads.showInterstitial(activity));
        assertFalse(ads.showInterstitialWithinSeconds(activity, 60));
        // A few milliseconds make sure more than zero time has passed since the close, for the
        // zero-second check.
        Thread.sleep(5);
        assertTrue(ads.showInterstitialWithinSeconds(activity, 0));
        closeAd();
        // With true as the second argument, the show goes ahead right after a close, where
        // showInterstitial was refused.
        assertTrue(ads.showInterstitialInternal(activity, true));
    }

    @Test
    public void noInterstitialOrAppOpenWhileAnotherAdIsOnScreen() throws Exception {
        AdManager ads = startApp();
        idle();
        assertTrue(ads.showRewarded(activity, null));
        assertEquals(1, ads.getCounter());
        // With the rewarded ad open, an interstitial is refused and the app-open call adds no
        // second dialog.
        assertFalse(ads.showInterstitialInternal(activity, true));
        ads.showAppOpenAd(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        closeAd();
        assertTrue(ads.showInterstitialInternal(activity, true));
    }

    @Test
    public void appOpenAdShowsAndReportsItsDismissal() throws Exception {
        AdManager ads = startApp();
        idle();
        ads.setAppOpenDismissListener(() -> calls.add("dismissed"));
        ads.showAppOpenAd(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeAd();
        // The dismiss listener hears exactly one call, and the counter is back to 0.
        assertEquals(List.of("dismissed"), calls);
        assertEquals(0, ads.getCounter());
    }

    /** show: true when it put up its ad; the ad rewards, and its close restarts the cooldown. */
    private void assertRewardedFlow(String manager, BiPredicate<AdManager, BaseAdManager.AdListener> show) throws Exception {
        AdManager ads = startApp();
        idle();
        assertTrue(show.test(ads, recorder(BaseAdManager.AdListener.class, calls)));
        closeAd();
        assertTrue(calls.toString(), calls.contains("onRewarded()"));
        assertTrue(calls.toString(), calls.toString().contains("onAdClosed(com.dallavan.core.ads." + manager));
        // The closing rewarded ad restarted the interval, so a plain interstitial is refused.
        assertFalse(ads.showInterstitial(activity));
    }

    @Test
    public void rewardedRewardsAndRestartsTheCooldown() throws Exception {
        assertRewardedFlow("RewardedAdManager", (ads, listener) -> ads.showRewarded(activity, listener));
    }

    @Test
    public void rewardedInterstitialRewardsAndRestartsTheCooldown() throws Exception {
        assertRewardedFlow("RewardedInterstitialAdManager",
                (ads, listener) -> ads.showRewardedInterstitial(activity, listener));
    }

    @Test
    public void aFailedOrUsedShowLeavesNoCountAndLoadsAnotherAd() throws Exception {
        AdManager ads = startApp();
        idle();
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        // With a finishing activity the show returns true, yet the counter stays 0.
        assertTrue(ads.showInterstitialInternal(finishing, true));
        assertEquals(0, ads.getCounter());
        assertTrue(ads.showRewarded(finishing, recorder(BaseAdManager.AdListener.class, calls)));
        // Idling after the rewarded show on the finishing activity reports a fresh rewarded load.
        idle();
        assertTrue(calls.toString(), calls.toString().contains("onAdLoaded(com.dallavan.core.ads.RewardedAdManager"));
        assertTrue(ads.showRewarded(activity, null));
        // There has been no idle() since the first show, so the second call returns false.
        assertFalse(ads.showRewarded(activity, null));
        closeAd();
        assertTrue(ads.showInterstitialInternal(activity, true));
    }

    @Test
    public void aBannerLoadsAgainOnceItsLoadHasAnswered() {
        // The empty unit id is expected to fail and "banner" to load. Each banner calls
        // loadIfNeeded twice, with an idle after each call.
        for (String unitId : new String[] {"", "banner"}) {
            BannerAdManager banner = new BannerAdManager.BannerAdBuilder(activity).setUnitId(unitId)
                    .setAdSize(BannerAdManager.getBannerSize(activity)).setContainer(new FrameLayout(activity))
                    .setListener(recorder(BaseAdManager.AdListener.class, calls)).build();
            banner.loadIfNeeded();
            idle();
            banner.loadIfNeeded();
            idle();
        }
        // Four entries mean each of the four calls got one answer, so a second load runs once the
        // first has answered. Entry 1 is the empty id's second answer, and entry 3 is the "banner"
        // one's.
        assertEquals(calls.toString(), 4, calls.size());
        assertTrue(calls.toString(), calls.get(1).startsWith("onAdFailedToLoad") && calls.get(3).startsWith("onAdLoaded"));
    }

    @Test
    public void disabledAdsPersistAndNeitherLoadNorShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.disableAds(app);
        // The flag is kept in these shared preferences, so it outlives the manager rebuilt just
        // after.
        assertTrue(app.getSharedPreferences("com.ad_base.prefs", Context.MODE_PRIVATE)
                .getBoolean("com.ad_base.prefs.disable_ad", false));
        AdManager ads = startApp();
        FrameLayout container = new FrameLayout(activity);
        AdLoader.load(activity, container);
        idle();
        assertFalse(ads.showInterstitialInternal(activity, true));
        ads.showAppOpenAd(activity);
        assertNull(ShadowDialog.getLatestDialog());
        // The banner container stays GONE while ads are disabled.
        assertEquals(View.GONE, container.getVisibility());
        AdManager.enableAds(app);
        assertFalse(AdManager.isAdsDisabled(app));
    }

    @Test
    public void bannerShowsOnceLoadedAndReleaseDropsAds() throws Exception {
        AdManager ads = startApp();
        FrameLayout container = new FrameLayout(activity);
        AdLoader.load(activity, container);
        // Hidden until the load answers at the next idle().
        assertEquals(View.GONE, container.getVisibility());
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());

        FrameLayout late = new FrameLayout(activity);
        AdLoader.load(activity, late);
        // Disabling ads between the load and its answer keeps the late container hidden.
        AdManager.disableAds(activity);
        idle();
        assertEquals(View.GONE, late.getVisibility());

        // After release the interstitial is gone, and a rewarded show returns false.
        ads.releaseAds();
        assertNull(ads.getInterstitial());
        assertFalse(ads.showRewarded(activity, null));
    }
}
