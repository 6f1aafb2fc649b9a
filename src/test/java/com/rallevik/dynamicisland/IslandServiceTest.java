/*
 * Robolectric tests of ServiceControl and its IslandController: connecting adds the island window,
 * start commands resize and re-anchor it, and the power, media, calendar and alarm sources each
 * push a state onto pendingStates and fill a panel. connect builds the service, calls
 * onServiceConnected and waits in awaitLoad for the background calendar load, whose result is
 * posted to the main looper. session registers fake media controllers, Events serves calendar
 * rows, and time formats the expected labels. The tests idle the looper by fixed amounts so the
 * island's delayed transitions run before each assertion.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.WindowManager;

import app.island2.IslandController;

import com.rallevik.dynamicisland.service.ServiceControl;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The island service (job 6): connect, commands, power, media, calendar and alarm states. */
@RunWith(RobolectricTestRunner.class)
public class IslandServiceTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with the island stored as enabled.
        app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("ena_view", true).commit();
    }

    /** Builds and connects the service and waits for the first calendar load to finish. */
    ServiceControl connect() throws Exception {
        ServiceControl service = Robolectric.buildService(ServiceControl.class).create().get();
        service.onServiceConnected();
        return awaitLoad(service);
    }

    /** The load runs on its own thread, then posts to the main looper. */
    static ServiceControl awaitLoad(ServiceControl service) throws Exception {
        // Polls up to 500 times at 10 ms, about 5 s in all, idling the main looper each round so
        // the posted result can clear loading; the assert fails the test if it never does.
        for (int i = 0; i < 500 && service.islandController.loading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(service.islandController.loading);
        return service;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void connectAddsTheIslandWindow() throws Exception {
        ServiceControl service = connect();
        // The window manager's shadow lists the added views, and the island root must be among
        // them.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().contains(service.islandController.root));
    }

    @Test
    public void sizeAndAnchorCommandsChangeTheWindow() throws Exception {
        ServiceControl service = connect();
        IslandController island = service.islandController;
        // Command 3 with value 10 is expected to make the window width twice the island height;
        // command 5 with value 0 anchors the window at the top start corner.
        service.onStartCommand(new Intent().putExtra("data_notification", 3).putExtra("data_value", 10), 0, 1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) island.root.getLayoutParams();
        assertEquals(island.height * 2, params.width);
        service.onStartCommand(new Intent().putExtra("data_notification", 5).putExtra("data_value", 0), 0, 2);
        params = (WindowManager.LayoutParams) island.root.getLayoutParams();
        assertEquals(Gravity.START | Gravity.TOP, params.gravity);
    }

    @Test
    public void powerConnectedShowsTheChargingState() throws Exception {
        ServiceControl service = connect();
        // The broadcast is sticky, so the battery state is available when charging starts: level
        // 80 of scale 100 shows as 80%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The first idle delivers the broadcast; the next 600 ms lets the state transition run.
        idle(0); // the broadcast
        idle(600);
        IslandController island = service.islandController;
        // State 0 at the head of pendingStates is the charging state.
        assertEquals(0, (int) island.pendingStates.get(0));
        assertSame(island.islandLayout.leftContainer, island.batteryPanel.chargingLabel.getParent());
        assertEquals("80%", island.batteryPanel.levelLabel.getText().toString());
        // Two seconds later the charging state has expired and been removed.
        idle(2000);
        assertFalse(island.pendingStates.contains(0));
    }

    static MediaController session(Application app, String title, int state) {
        // Sets the playback state at position 5000 ms with speed 1, and metadata with the title,
        // artist Band and a 60000 ms duration. Adding the controller to the session manager's
        // shadow makes it appear among the active sessions.
        MediaController controller = new MediaSession(app, title).getController();
        ShadowMediaController shadow = Shadow.extract(controller);
        shadow.setPlaybackState(new PlaybackState.Builder().setState(state, 5000, 1).build());
        shadow.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 60000).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        return controller;
    }

    @Test
    public void playingSessionFillsThePlayerAndItsButtonPauses() throws Exception {
        // The paused session is added first, yet the island picks the playing one as state 1, and
        // its button sends pause to that session's controls.
        session(app, "Paused", PlaybackState.STATE_PAUSED);
        MediaController playing = session(app, "Song", PlaybackState.STATE_PLAYING);
        ServiceControl service = connect();
        idle(1000);
        IslandController island = service.islandController;
        assertEquals(1, (int) island.pendingStates.get(0));
        assertEquals("Song", island.mediaPanel.playerView.titleText.getText().toString());
        assertEquals("Band", island.mediaPanel.playerView.artistText.getText().toString());
        island.mediaPanel.playerView.playButton.performClick();
        ShadowTransportControls controls = Shadow.extract(playing.getTransportControls());
        assertEquals(PlaybackState.ACTION_PAUSE, controls.getLastPerformedAction());
    }

    @Test
    public void screenOffHidesAndScreenOnShowsTheMediaStateAgain() throws Exception {
        session(app, "Song", PlaybackState.STATE_PLAYING);
        ServiceControl service = connect();
        idle(1600);
        IslandController island = service.islandController;
        // Screen-off detaches the island at once.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertFalse(island.attached);
        // Overlay drawing is allowed before screen-on; the reload this starts is awaited, and then
        // 600 ms lets the media state show again in the left container.
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        awaitLoad(service);
        idle(600);
        assertTrue(island.attached);
        assertSame(island.islandLayout.leftContainer, island.mediaPanel.iconView.getParent());
    }

    /** Answers the Events query of loadCalendar with the given rows. */
    public static class Events extends ContentProvider {
        /**
         * Static and set by a test before the provider is registered; query ignores the URI,
         * selection and arguments.
         */
        static Object[][] rows = {};
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection names the columns, so each row must give its values in that
            // projection's order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Hour and zero-padded minute, as EventCardView writes times. */
    static String time(long millis) {
        // Uses the default time zone, and Locale.ROOT keeps the digits ASCII; 09:05 gives 9:05.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.format(Locale.ROOT, "%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @Test
    public void eventShowsTheEventStateAndATapOpensTheCalendar() throws Exception {
        long start = System.currentTimeMillis() + 3600000L;
        // One row: Dentist, an empty string, the start an hour ahead, a value 30 minutes after the
        // start, then two zeros.
        Events.rows = new Object[][] {{"Dentist", "", start, start + 1800000L, 0, 0}};
        // Registers the fake provider under the calendar authority; the calendar permission is
        // then granted so the load may query it.
        Robolectric.setupContentProvider(Events.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        ServiceControl service = connect();
        idle(600);
        IslandController island = service.islandController;
        // State 2 is the event state, and its subtitle shows the start time as time formats it.
        assertEquals(2, (int) island.pendingStates.get(0));
        assertSame(island.islandLayout.leftContainer, island.eventPanel.titleView.getParent());
        assertEquals("Dentist", island.eventPanel.titleView.getText().toString());
        assertEquals(time(start), island.eventPanel.subtitleView.getText().toString());
        // Tapping the island then launches an activity in the calendar app category.
        island.islandLayout.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void nextAlarmWithNoEventsShowsTheAlarmStateAndATapOpensAlarms() throws Exception {
        // An alarm clock two hours ahead; the same immutable PendingIntent serves as both the show
        // intent and the operation.
        long at = System.currentTimeMillis() + 7200000L;
        PendingIntent show = PendingIntent.getBroadcast(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setAlarmClock(new AlarmManager.AlarmClockInfo(at, show), show);
        shadowOf(app).grantPermissions("com.android.alarm.permission.SET_ALARM");
        ServiceControl service = connect();
        idle(600);
        IslandController island = service.islandController;
        // State 4 is the alarm state, with its time label in the right container; a tap opens the
        // alarm list.
        assertEquals(4, (int) island.pendingStates.get(0));
        assertSame(island.islandLayout.rightContainer, island.alarmPanel.label.getParent());
        assertEquals(time(at), island.alarmPanel.label.getText().toString());
        island.islandLayout.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
