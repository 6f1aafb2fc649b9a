/*
 * Robolectric tests of the permission onboarding: the rows unlock one at a time, each switch opens
 * its settings screen or request, and Next appears only when all four grants are in place.
 * grantAll sets the four grants directly through settings and shadows, and DashboardTest reuses
 * it. The activity re-checks its rows when a settings screen returns a result.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;


import com.karumi.dexter.DexterActivity;
import com.rallevik.dynamicisland.service.MyServiceNotification;
import com.rallevik.dynamicisland.service.ServiceControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * The package name joined with a class name forms the component strings that the settings
     * entries hold.
     */
    static final String PKG = "com.rallevik.dynamicisland";

    /** The four grants as IslandUtils checks them: overlay, listener, calendar, accessibility. */
    static void grantAll(Application app) {
        ContentResolver cr = app.getContentResolver();
        ShadowSettings.setCanDrawOverlays(true);
        // The listener and accessibility grants are Secure settings holding package/class
        // component strings; accessibility also needs its enabled flag set to 1.
        Settings.Secure.putString(cr, "enabled_notification_listeners", PKG + "/" + MyServiceNotification.class.getName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, PKG + "/" + ServiceControl.class.getName());
    }

    @Test
    public void eachSwitchOpensItsGrantInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityPermission a = Robolectric.buildActivity(ActivityPermission.class).setup().get();
        // At start only the overlay row is at full alpha, the rest are at 0.4, and Next is hidden.
        assertEquals(1f, a.drawerItem.getAlpha(), 0);
        assertEquals(0.4f, a.notificationItem.getAlpha(), 0);
        assertEquals(0.4f, a.calendarItem.getAlpha(), 0);
        assertEquals(0.4f, a.accessibilityItem.getAlpha(), 0);
        assertEquals(View.GONE, a.nextButton.getVisibility());

        a.drawerSwitch.performClick();
        Intent overlay = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay request targets this package through a package: URI.
        assertEquals("package:" + PKG, overlay.getDataString());
        // Coming back from the settings screen re-checks the rows.
        ShadowSettings.setCanDrawOverlays(true);
        // Returning a result triggers a re-check: the granted row dims, its switch stays checked
        // and disabled, and the notification row unlocks.
        shadowOf(a).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(1f, a.notificationItem.getAlpha(), 0);
        assertEquals(0.4f, a.drawerItem.getAlpha(), 0);
        assertTrue(a.drawerSwitch.isChecked());
        assertFalse(a.drawerSwitch.isEnabled());

        a.notificationSwitch.performClick();
        Intent listener = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, listener.getAction());
        // The component is passed in the settings fragment arguments bundle under the fragment
        // args key.
        assertEquals(PKG + "/" + MyServiceNotification.class.getName(),
                listener.getBundleExtra(":settings:show_fragment_args").getString(":settings:fragment_args_key"));

        a.calendarSwitch.performClick();
        // The Dexter request is recorded on the application rather than on the activity.
        Intent dexterIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexterIntent.getComponent().getClassName());
        // Dexter's activity asks the system; answering it ends the request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CALENDAR, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // Result code 0 is PERMISSION_GRANTED; answering with it ends the Dexter activity.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, new int[] {0});
        assertTrue(dexter.isFinishing());
        // Clearing the Dexter start keeps it out of the later started-activity checks.
        shadowOf(app).clearNextStartedActivities();

        a.accessibilitySwitch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The accessibility switch first shows a dialog; declining closes it without starting
        // anything.
        dialog.findViewById(R.id.btn_decline).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.accessibilitySwitch.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_accept).performClick();
        assertFalse(dialog.isShowing());
        // Accepting opens the accessibility settings with the service component as the fragment
        // key extra.
        Intent access = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, access.getAction());
        assertEquals(PKG + "/" + ServiceControl.class.getName(), access.getStringExtra(":settings:fragment_args_key"));
    }

    @Test
    public void unhandledSettingsToastAndSamsungScreenIsPreferred() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityPermission a = Robolectric.buildActivity(ActivityPermission.class).setup().get();
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // notification switch shows a toast instead.
        shadowOf(app).checkActivities(true);
        a.notificationSwitch.performClick();
        assertEquals("Please open Setting", ShadowToast.getTextOfLatestToast());

        // Once this vendor accessibility action resolves to an activity, accepting the dialog
        // starts it in place of the platform settings.
        Intent samsung = new Intent("com.samsung.accessibility.installed_service");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.samsung.settings";
        info.activityInfo.name = "Accessibility";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(samsung, info);
        a.accessibilitySwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        assertEquals(samsung.getAction(), shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void allGrantedShowsNextWhichOpensTheDashboard() {
        grantAll(RuntimeEnvironment.getApplication());
        ActivityPermission a = Robolectric.buildActivity(ActivityPermission.class).setup().get();
        // With everything granted, Next is visible and the last switch is checked and locked; Next
        // then opens the dashboard and finishes the activity.
        assertEquals(View.VISIBLE, a.nextButton.getVisibility());
        assertTrue(a.accessibilitySwitch.isChecked());
        assertFalse(a.accessibilitySwitch.isEnabled());
        a.nextButton.performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
