/*
 * Robolectric tests of the ad flows: the position screen's native card and banner, the HUD
 * countdown before an interstitial, the non-personalized extras when consent says so, and an
 * app-open ad that shows on each activity start and is fetched again after dismissal. idle
 * advances the main looper by a given time so that delayed loads and dismissals run.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.rallevik.dynamicisland.utils.AppOpenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import ui.progress.hud.ProgressHud;

/** Job 7: banners, interstitials, the app-open ad and the native ad on the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Static ad state persists across tests in the same run, so it is cleared before each test.
     */
    @Before
    public void reset() {
        AdManager.interstitialAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void secondCountedClickShowsHudThenInterstitial() {
        ActivityPosition screen = Robolectric.buildActivity(ActivityPosition.class).setup().get();
        idle(0);
        ViewGroup nativeCard = screen.findViewById(R.id.native_ad_container);
        assertEquals(1, nativeCard.getChildCount());
        AdView banner = screen.findViewById(R.id.adView);
        // With no stored consent, the banner request carries no AdMob extras bundle.
        assertNull(banner.request.getNetworkExtrasBundle(AdMobAdapter.class));
        assertNull("the first counted click loads no interstitial", ShadowDialog.getLatestDialog());

        // This click is the second counted one, so a HUD appears before the interstitial loads.
        screen.findViewById(R.id.rb_left).performClick();
        ProgressHud.ProgressDialog hud = (ProgressHud.ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertEquals("Loading Ads", hud.labelText.getText().toString());
        // idle(0) runs the first countdown tick; the interstitial is still absent at that point.
        idle(0);
        assertEquals("1 seconds left", hud.detailsText.getText().toString());
        assertNull(AdManager.interstitialAd);
        // After 1.5 s the interstitial has loaded, with no extras, and the HUD has been dismissed.
        idle(1500);
        assertNotNull(AdManager.interstitialAd);
        assertNull(AdManager.interstitialAd.request.getNetworkExtrasBundle(AdMobAdapter.class));
        assertFalse(hud.isShowing());
    }

    @Test
    public void nonPersonalizedConsentAsksForNonPersonalizedAds() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored consent string and a click count of 1 are set before the screen opens; the
        // screen then requests both a banner and an interstitial.
        app.getSharedPreferences("sharedpreferences", 0).edit()
                .putString("status", "NON_PERSONALIZED").putInt("buttonClicksCount", 1).commit();
        ActivityApp screen = Robolectric.buildActivity(ActivityApp.class).setup().get();
        idle(1500);
        AdView banner = screen.findViewById(R.id.adView);
        assertEquals("1", banner.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", AdManager.interstitialAd.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void appOpenAdShowsOnActivityStartAndIsFetchedAgain() {
        // The splash's setup and a zero-time idle let the first app-open ad load before the
        // dashboard starts.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        idle(0);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).create().start().get();
        assertNotNull("the dashboard loads its banner", ((AdView) main.findViewById(R.id.adView)).request);
        assertTrue("a started activity shows the fetched ad", AppOpenManager.isShowingAd);
        // Running pending tasks dismisses the shown ad and clears the flag; the next activity
        // start shows a newly fetched ad.
        idle(0);
        assertFalse(AppOpenManager.isShowingAd);
        Robolectric.buildActivity(ActivityPosition.class).create().start();
        assertTrue("the ad fetched after dismissal shows", AppOpenManager.isShowingAd);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
