/*
 * Robolectric tests of the dashboard: the enable, auto-hide, colour and display rows, the link
 * rows and the exit dialog. Each test opens ActivityMain through setup and works on its
 * DashboardLayout; openGranted first stores the island as enabled and grants all four permissions.
 * Switch rows report only after their animation, so flip idles past it. nextCommand reads the
 * data_notification code of each service start in turn.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.island.MenuItemView;

import com.flask.colorpicker.ColorPickerView;

/** Job 3: the dashboard (ActivityMain). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file and private mode that the app reads, so values written
     * here are seen by the screens.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);

    /** Grants the four permissions (as IslandUtils checks them), with the island on, and opens. */
    private ActivityMain.DashboardLayout openGranted() {
        prefs.edit().putBoolean("ena_view", true).apply();
        PermissionTest.grantAll(app);
        return open();
    }

    private ActivityMain.DashboardLayout open() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get().dashboard;
    }

    /** Clicks a row's switch and waits out its 300 ms animation, after which it reports. */
    private static void flip(MenuItemView row) {
        row.statusView.performClick();
        // 400 ms is past the 300 ms animation, so the row's report has run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private int nextCommand() {
        Intent sent = shadowOf(app).getNextStartedService();
        // Each call consumes one started service, so successive calls give the commands in the
        // order they were sent; -1 means no service was started or the extra is missing.
        return sent == null ? -1 : sent.getIntExtra("data_notification", -1);
    }

    @Test
    public void enableSwitchStoresSendsAndDimsTheRows() {
        ActivityMain.DashboardLayout dash = openGranted();
        assertEquals(View.VISIBLE, dash.previewCard.getVisibility());
        assertEquals(dash.enableToggle, dash.enableToggle.dividerView.getParent());

        // Turning the island off stores false, sends command 1, dims the dependent rows to 0.4
        // alpha and disables them.
        flip(dash.enableToggle);
        assertFalse(prefs.getBoolean("ena_view", true));
        assertEquals(1, nextCommand());
        for (MenuItemView row : new MenuItemView[] {dash.autoHideToggle, dash.colorToggle, dash.displayToggle}) {
            assertEquals(0.4f, row.getAlpha(), 0.001f);
            assertFalse(row.isEnabled());
        }

        // Turning it back on sends command 1 again and restores full alpha.
        flip(dash.enableToggle);
        assertTrue(prefs.getBoolean("ena_view", false));
        assertEquals(1, nextCommand());
        assertEquals(1f, dash.colorToggle.getAlpha(), 0.001f);

        // Auto-hide stores true and sends command 2.
        flip(dash.autoHideToggle);
        assertTrue(prefs.getBoolean("auto_hide", false));
        assertEquals(2, nextCommand());
    }

    @Test
    public void withoutPermissionsTheRowsAreGoneAndEnableSnapsBack() {
        ActivityMain.DashboardLayout dash = open();
        assertEquals(View.GONE, dash.previewCard.getVisibility());
        // Without grants the switch falls back to unchecked; reading with a default of true shows
        // that false was actually written, and no service is started.
        flip(dash.enableToggle);
        assertFalse(dash.enableToggle.statusView.checked);
        assertFalse(prefs.getBoolean("ena_view", true));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void colourPickedOnTheWheelIsStoredAndSent() {
        ActivityMain.DashboardLayout dash = openGranted();
        // The colour row opens an AlertDialog containing a ColorPickerView.
        dash.colorToggle.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) StartApp.find(dialog.getWindow().getDecorView(), v -> v instanceof ColorPickerView);
        // A touch at the wheel's right edge, on its centre line: hue 0, full saturation.
        float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The picked colour is stored under color_dynamic and sent as command 10.
        assertEquals(Color.RED, prefs.getInt("color_dynamic", 0));
        assertEquals(10, nextCommand());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void displayRowOpensPositionAndBackYesFinishes() {
        ActivityMain.DashboardLayout dash = openGranted();
        ActivityMain main = dash.activity;
        dash.displayToggle.performClick();
        assertEquals(ActivityPosition.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Expected URL prefixes, in the same order as the rows array: the developer page, market
        // details for this package, and the policy page.
        String[] pages = {"https://play.google.com/store/apps/dev?id=",
                "market://details?id=" + app.getPackageName(), "https://apps.example/"};
        int[] rows = {R.string.download_other_app, R.string.rating_for_me, R.string.policy};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The data string is the failure message, so a wrong link is shown when the check
            // fails.
            assertTrue(page.getDataString(), page.getDataString().startsWith(pages[i]));
        }

        // Back opens an exit dialog: No closes it and leaves the activity running, while Yes
        // finishes the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dialogNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogYes).performClick();
        assertTrue(main.isFinishing());
    }
}
