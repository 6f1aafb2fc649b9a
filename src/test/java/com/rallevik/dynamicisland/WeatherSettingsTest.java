/*
 * Robolectric tests of ActivityApp's weather and calendar panel, and of the dashboard row that
 * opens it. Each test gets a fresh WeatherServer, whose base URL goes into the weather.base system
 * property, and starts with both location permissions granted; tearDown stops the server. fix()
 * gives the shadow LocationManager a GPS fix, and PlaceGeocoder replaces Geocoder only in the test
 * that names it in @Config. Tests click the panel's views, drain the main looper with idle(), and
 * check the "sharedpreferences" store, dialogs and toasts.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.dialog.ConfirmDialog;
import app.island.IconTextRow;

import com.karumi.dexter.DexterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import weather.WeatherServer;

/** Job 5: the weather and calendar settings screen (ActivityApp). */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    /** The host has no geocoding backend: this one names every place "Rue de Rivoli". */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * OR-ed on every call, so a single call made on the main looper leaves it true;
         * updateLocationStoresWeatherOfTheFix asserts that it stayed false.
         */
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.getDefault());
            address.setThoroughfare("Rue de Rivoli");
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    /**
     * Shadow of the app's LocationManager, through which the tests switch providers and set the
     * last known fix.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        System.setProperty("weather.base", server.baseUrl());
        // Both location permissions start granted; locationRowGrantsBothAndFetches denies them
        // again to test the grant row.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fix(double lat, double lon) {
        // Enabling GPS keeps the panel past the turn-on-location dialog that
        // noLocationOrNetworkConfirmsAndTryAgainFetches shows for disabled providers.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void idle() {
        // Runs only what is queued on the main looper; work on other threads needs the polling
        // loop instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dashboardRowOpensWeatherSettings() {
        PermissionTest.grantAll(app);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        String label = main.getString(R.string.weather_calendar);
        // The row is found through its label's TextView and clicked through that view's parent.
        TextView text = (TextView) StartApp.find(main.getWindow().getDecorView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        ((View) text.getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityApp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fahrenheitThenCelsiusStoreAndSwapHighlight() {
        ActivityApp activity = Robolectric.buildActivity(ActivityApp.class).setup().get();
        // The IconTextRow that has icons is the unit pair. icons[0] stores temp_value false and
        // icons[1] stores true; the chosen side gets the choose background and the other gets the
        // plain one.
        IconTextRow row = (IconTextRow) StartApp.find(activity.weatherWidget, v -> v instanceof IconTextRow && ((IconTextRow) v).icons != null);
        row.icons[0].performClick();
        // A default of true makes this assert prove that false was written; the later check uses
        // the opposite default.
        assertFalse(prefs.getBoolean("temp_value", true));
        assertEquals(R.drawable.bg_left_choose_setting, shadowOf(row.icons[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_right_setting, shadowOf(row.icons[1].getBackground()).getCreatedFromResId());
        row.icons[1].performClick();
        assertTrue(prefs.getBoolean("temp_value", false));
        assertEquals(R.drawable.bg_left_setting, shadowOf(row.icons[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_right_choose_setting, shadowOf(row.icons[1].getBackground()).getCreatedFromResId());
    }

    @Test
    public void windSpeedDialogStoresAndRelabels() {
        ActivityApp activity = Robolectric.buildActivity(ActivityApp.class).setup().get();
        activity.weatherWidget.windSpeedText.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) StartApp.find(dialog, v -> v instanceof TextView && "mph".contentEquals(((TextView) v).getText())).getParent()).performClick();
        assertEquals(2, prefs.getInt("wind_speed", 0));
        assertEquals("mph", activity.weatherWidget.windSpeedText.getText().toString());
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void updateLocationStoresWeatherOfTheFix() throws Exception {
        // Coordinates away from zero, unlike zeroFixIsAnError, where a fix at 0, 0 counts as an
        // error.
        fix(48.86, 2.34);
        ActivityApp.WeatherPanel panel = Robolectric.buildActivity(ActivityApp.class).setup().get().weatherWidget;
        panel.updateLocationButton.performClick();
        assertTrue(panel.loadingDialog.isShowing());
        // Polls up to 100 times, idling and then sleeping 50 ms (about 5 s in all), until
        // item_weather appears, because the lookup runs off the main thread and posts back.
        for (int i = 0; i < 100 && !prefs.contains("item_weather"); i++) {
            idle();
            Thread.sleep(50);
        }
        // The stored JSON joins the geocoder's street name with the fix coordinates, to within
        // 1e-9; time_load then records a positive load time.
        JSONObject weather = new JSONObject(prefs.getString("item_weather", "{}"));
        assertEquals("Rue de Rivoli", weather.getString("name"));
        assertEquals(48.86, weather.getDouble("lat"), 1e-9);
        assertEquals(2.34, weather.getDouble("lon"), 1e-9);
        assertTrue(prefs.getLong("time_load", 0) > 0);
        assertFalse(panel.loadingDialog.isShowing());
        assertFalse(PlaceGeocoder.onMainThread);
    }

    @Test
    public void zeroFixIsAnError() {
        // A fix of exactly 0, 0 gives the error toast, dismisses the loading dialog, and stores
        // nothing.
        fix(0, 0);
        ActivityApp.WeatherPanel panel = Robolectric.buildActivity(ActivityApp.class).setup().get().weatherWidget;
        panel.updateLocationButton.performClick();
        idle();
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.loadingDialog.isShowing());
        assertFalse(prefs.contains("item_weather"));
    }

    @Test
    public void noLocationOrNetworkConfirmsAndTryAgainFetches() {
        // With both providers off, the first click asks to turn location on. With GPS back but no
        // active network, the second click asks for internet.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityApp.WeatherPanel panel = Robolectric.buildActivity(ActivityApp.class).setup().get().weatherWidget;
        panel.updateLocationButton.performClick();
        assertEquals(R.string.turn_on_location, ((ConfirmDialog) ShadowDialog.getLatestDialog()).titleRes);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        panel.updateLocationButton.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(R.string.no_internet, dialog.titleRes);
        // Network back, with no fix known: try again fetches, and the missing fix is an error.
        shadowOf(cm).setActiveNetworkInfo(network);
        // View id 123 of the ConfirmDialog is clicked as try again. This closes the dialog and
        // shows the loading dialog; draining the looper then ends the fetch in the error toast,
        // because this test set no fix.
        dialog.findViewById(123).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(panel.loadingDialog.isShowing());
        idle();
        assertFalse(panel.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarRowFollowsThePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        ActivityController<ActivityApp> controller = Robolectric.buildActivity(ActivityApp.class).setup();
        TextView grant = controller.get().weatherWidget.calendarPermissionRow.grantView;
        assertEquals(app.getString(R.string.granted), grant.getText().toString());
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        // Pausing and resuming makes the row read the permission again, so a denial after start
        // shows as grant.
        controller.pause().resume();
        assertEquals(app.getString(R.string.grant), grant.getText().toString());
    }

    @Test
    public void locationRowGrantsBothAndFetches() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityApp activity = Robolectric.buildActivity(ActivityApp.class).setup().get();
        ActivityApp.WeatherPanel panel = activity.weatherWidget;
        // Without location permission, the update button shows no dialog at all.
        panel.updateLocationButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        panel.locationPermissionRow.grantView.performClick();
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        // Dexter asks through its own activity, built here from the captured intent, so that its
        // request for two permissions can be answered.
        DexterActivity request = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand, since Robolectric does not answer a permission request
        // itself. After idling, the row reads granted, the button is at full alpha, and the latest
        // dialog is the loading one, so a fetch started.
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(app.getString(R.string.granted), panel.locationPermissionRow.grantView.getText().toString());
        assertEquals(1f, panel.updateLocationButton.getAlpha(), 0);
        assertSame(panel.loadingDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void settingsRowsShowOnATallScreen() {
        ActivityApp activity = Robolectric.buildActivity(ActivityApp.class).setup().get();
        ActivityApp.WeatherPanel panel = activity.weatherWidget;
        for (View row : new View[] {(View) panel.windSpeedText.getParent(), panel.updateLocationButton,
                StartApp.find(panel, v -> v instanceof IconTextRow && ((IconTextRow) v).icons != null)})
            assertTrue(row.getHeight() > 0);
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
    }
}
