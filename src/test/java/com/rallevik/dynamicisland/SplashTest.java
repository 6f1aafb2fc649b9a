/*
 * Checks ActivitySplash's two launch paths under Robolectric. A first launch shows a consent
 * dialog, stores the choice, and then opens ActivityPermission; a later launch with apply_policy
 * stored and every permission granted skips the dialog and opens ActivityMain. launch() starts the
 * splash with a launcher intent and drains the main looper. awaitNextScreen() then polls for the
 * started activity, since the splash opens it from a timer thread.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static ActivitySplash launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.rallevik.dynamicisland", ActivitySplash.class.getName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The splash's Timer runs on its own thread after 2.5 s, then posts to the main looper. */
    static Intent awaitNextScreen(ActivitySplash splash) throws InterruptedException {
        // Sixty rounds of 100 ms wait up to about 6 s. Each round idles the main looper so the
        // timer's posted task can run; null means nothing started in that time.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests seed and read the splash's stored choices here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedpreferences", 0);
    }

    @Test
    public void firstLaunchStoresTheConsentChoiceAndOpensOnboarding() throws Exception {
        ActivitySplash splash = launch();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue("no consent form", form != null && form.isShowing());
        // The form's second option: non-personalised ads.
        ViewGroup options = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        options.getChildAt(1).performClick();
        assertEquals("NON_PERSONALIZED", prefs().getString("status", null));
        assertTrue(prefs().getBoolean("apply_policy", false));
        Intent next = awaitNextScreen(splash);
        assertNotNull("the splash opened no screen", next);
        assertEquals(ActivityPermission.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchWithAllGrantsSkipsConsentAndOpensTheDashboard() throws Exception {
        // commit() writes synchronously, so the flag is stored before the splash starts.
        prefs().edit().putBoolean("apply_policy", true).commit();
        PermissionTest.grantAll(RuntimeEnvironment.getApplication());
        ActivitySplash splash = launch();
        assertTrue(splash.meetsRequirements());
        Intent next = awaitNextScreen(splash);
        assertNull("consent asked again", ShadowDialog.getLatestDialog());
        assertNotNull("the splash opened no screen", next);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
