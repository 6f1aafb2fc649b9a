/*
 * Builds a floating island overlay for the service and keeps its content in step with charging,
 * media, calendar, weather and alarm data. A root RelativeLayout holding an IslandLayout is added
 * to the WindowManager, using the size and position stored in preferences. Which panel is drawn
 * depends on the first entry of pendingStates. addState and removeState change that list, and
 * scheduleUpdate clears the island and posts updateRunnable to fill it for that entry.
 * loadCalendar gathers events, the next alarm and possibly fresh weather on a worker thread, then
 * messages the handler, which adds or removes states 2, 3 and 4. show and hide attach and detach
 * the root, and with auto-hide on, hideRunnable clears and detaches it after a delay.
 */
package app.island2;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.WeatherDataTypeToken;
import app.ads.ItemOrderComparator;
import app.ads.UiUtils;
import app.island.PlayerView;
import app.island.StyledTextView;
import app.island.WaveView;
import app.island.data.AppInfo;
import app.island.data.CalendarEvent;
import app.island.util.IslandUtils;
import app.island.view.AlarmTile;
import app.island.view.BatteryTile;
import app.island.view.NotificationOverlay;
import app.island.view.OverlayWindow;
import app.island.view.ReminderOverlay;
import app.weather.model.WeatherData;

import com.rallevik.dynamicisland.service.ServiceControl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Drives the island overlay window. pendingStates holds the active state numbers, and its first
 * entry picks what the update, click and long-click handlers use: 0 batteryPanel, 1 mediaPanel, 2
 * eventPanel, 3 weatherPanel, 4 alarmPanel.
 */
public class IslandController {

    /**
     * Set to true before addView and reset to false if addView throws, so a second show() does not
     * add the root twice. Later window updates are skipped while it is false.
     */
    public boolean attached;

    /**
     * True from loadCalendar until the handler receives the finish message. setActive(true) skips
     * a reload while it is set.
     */
    public boolean loading;

    /**
     * Null until the first load finishes. loadCalendar clears the old list in place, and the
     * worker thread then replaces it before messaging the handler.
     */
    public ArrayList<CalendarEvent> calendarEvents;

    public final BatteryTile batteryPanel;
    public final NotificationOverlay mediaPanel;
    public final OverlayWindow eventPanel;
    public final AlarmTile alarmPanel;
    public boolean autoHide;
    public final ServiceControl service;
    public final IslandLayout islandLayout;
    /**
     * Cleared when a load starts and set by the worker thread from AlarmManager. When it is null
     * at message time, state 4 is removed.
     */
    public AlarmManager.AlarmClockInfo nextAlarm;
    public final RelativeLayout root;
    /**
     * Island height in pixels. setSize keeps width at least twice this value.
     */
    public int height;
    public int width;
    public final ReminderOverlay weatherPanel;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Distinct state numbers. Index 0 drives updateRunnable and both click handlers. It starts
     * with 10, which matches no case in those switches, so while 10 is first nothing is drawn and
     * taps do nothing.
     */
    public final ArrayList<Integer> pendingStates;
    public final WindowManager windowManager;
    /**
     * Built on the constructing thread's looper. It carries the load-finished message, the delayed
     * rebuilds and the auto-hide callbacks.
     */
    public final Handler handler;

    public IslandController(ServiceControl serviceControl) {

        pendingStates = new ArrayList<>();

        this.service = serviceControl;

        pendingStates.add(10);

        this.height = IslandUtils.getDynamicHeight(serviceControl);

        this.width = IslandUtils.getDynamicWidth(serviceControl);

        IslandUtils.getDynamicColor(serviceControl);

        this.root = new RelativeLayout(serviceControl);

        this.islandLayout = new IslandLayout(serviceControl);

        // setAutoHide reads height and width, so both must be set and islandLayout created before
        // this call.
        setAutoHide(IslandUtils.isAutoHide(serviceControl));

        // Animates changes in the island's bounds over 550 ms, for example when content is added
        // or cleared.
        LayoutTransition layoutTransition = new LayoutTransition();

        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);

        layoutTransition.setDuration(550L);

        this.root.setLayoutTransition(layoutTransition);

        // -2 and -1 mean wrap_content width and match_parent height, so the island is as wide as
        // its content and centred in the window.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);

        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        this.root.addView(this.islandLayout, layoutParams2);

        this.windowManager = (WindowManager) serviceControl.getSystemService(Context.WINDOW_SERVICE);

        this.batteryPanel = new BatteryTile(serviceControl);


        this.mediaPanel = new NotificationOverlay(serviceControl, windowManager, this);


        this.eventPanel = new OverlayWindow(serviceControl, windowManager);

        this.alarmPanel = new AlarmTile(serviceControl);

        this.weatherPanel = new ReminderOverlay(serviceControl, windowManager);

        this.layoutParams = new WindowManager.LayoutParams();

        // On API 22 and later the window is an accessibility overlay. Not focusable means key
        // input stays with the app below, not touch modal passes touches outside the window
        // through, and no limits lets x and y place it past the screen edges.
        this.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        this.layoutParams.flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        this.layoutParams.format = PixelFormat.TRANSLUCENT;

        // Because attached is still false here, setSize and setPosition only fill layoutParams and
        // make no window call.
        setSize(this.width, this.height);

        // With nothing stored, mode 1 (top centre) and offsets of 0 are used.
        setPosition(serviceControl.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("location_dynamic", 1), serviceControl.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("x_dynamic", 0), serviceControl.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("y_dynamic", 0));

        // Runs on the main thread once the background load has finished.
        this.handler = new Handler(new Handler.Callback() {

            @Override
            public final boolean handleMessage(Message message) {

                // Any message ends the load; loadCalendar sends only message 1. When the window is
                // detached, no state changes, and the next show does not redo them.
                loading = false;

                if (attached) {

                    if (calendarEvents.isEmpty()) {

                        removeState(2);

                    } else {

                        OverlayWindow overlayWindow = eventPanel;

                        // The first event in the list, which the worker thread sorted on API 24
                        // and later.
                        CalendarEvent calendarEvent = calendarEvents.get(0);

                        if (overlayWindow == null) {

                            throw null;

                        } else if (calendarEvent != null) {

                            overlayWindow.overlay.setEvent(calendarEvent);

                            overlayWindow.titleView.setText(calendarEvent.title);

                            // The subtitle shows the event start as hour:minute, for example
                            // 14:30.
                            overlayWindow.subtitleView.setText(formatTime(calendarEvent.startDate));

                            addState(2);

                        } else {

                            addState(2);

                        }

                    }

                    // State 3 shows while weather is stored (its place name) and state 4 while a
                    // next alarm is set (its time); each is removed otherwise.
                    String storedWeather = service.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("item_weather", "");

                    if (!storedWeather.isEmpty()) {

                        // Gson fills cityName, latitude and longitude from the stored keys name,
                        // lat and lon.
                        WeatherData weatherData = new Gson().fromJson(storedWeather, WeatherData.class);

                        weatherPanel.textView.setText(weatherData.cityName);

                        weatherPanel.weatherView.setWeather(weatherData);

                        addState(3);

                    } else {

                        removeState(3);

                    }

                    if (nextAlarm != null) {

                        alarmPanel.label.setText(formatTime(nextAlarm.getTriggerTime()));

                        addState(4);

                    } else {

                        removeState(4);

                    }

                    // A rebuild is posted when the leading state is above 0. A mediaPanel is laid
                    // out again, as setActive(false) cleared it; a batteryPanel is left to switchState.
                    if (pendingStates.get(0) > 0) {

                        scheduleUpdate();

                    }

                }

                return true;

            }

        });

        // The window is shown only if the view is enabled in settings, but the data load runs
        // either way.
        if (IslandUtils.isViewEnabled(serviceControl)) {

            show();

        }

        loadCalendar();


        this.islandLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {

                // A tap acts on whichever state is currently first.
                switch(pendingStates.get(0)) {

                    case 1:

                        Context context = IslandController.this.mediaPanel.context;

                        AppInfo appInfo = IslandController.this.mediaPanel.info;

                        try {

                            // Below API 26, or with no user handle, the app is launched through a
                            // launcher intent whose component is built from packageName and label.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || appInfo.user == null) {

                                Intent intent = new Intent("android.intent.action.MAIN");

                                intent.addCategory("android.intent.category.LAUNCHER");

                                intent.setComponent(new ComponentName(appInfo.packageName, appInfo.label));

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                                context.startActivity(intent);

                                return;

                            }

                            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

                            // Lists the package's launcher activities for appInfo.user. The loop
                            // stops at the first one whose component string equals
                            // packageName/label. If none matches, i equals the size and nothing is
                            // started.
                            List<LauncherActivityInfo> activities = launcherApps.getActivityList(appInfo.packageName, appInfo.user);

                            int i = 0;

                            while (true) {

                                if (i < activities.size()) {

                                    if (new ComponentName(appInfo.packageName, appInfo.label).toString().equals(activities.get(i).getComponentName().toString())) {

                                        break;

                                    }

                                    i++;

                                } else {

                                    break;

                                }

                            }

                            if (i < activities.size()) {

                                launcherApps.startMainActivity(activities.get(i).getComponentName(), appInfo.user, null, null);

                            }

                            return;

                        } catch (ActivityNotFoundException | SecurityException e) {
                        }

                        break;

                    case 2:

                        OverlayWindow overlayWindow = IslandController.this.eventPanel;

                        if (overlayWindow == null) {

                            throw null;

                        }

                        try {

                            Intent intent = new Intent("android.intent.action.MAIN");

                            // Opens whatever app handles the calendar category. If none is
                            // installed, the event overlay window is shown instead.
                            intent.addCategory("android.intent.category.APP_CALENDAR");

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            overlayWindow.context.startActivity(intent);

                        } catch (ActivityNotFoundException e) {

                            overlayWindow.show();

                        }

                        break;

                    case 3:

                        IslandController.this.weatherPanel.show();

                        break;

                    case 4:

                        IslandController.this.alarmPanel.openAlarms();

                        break;

                    default:

                }

            }

        });

        this.islandLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View view) {

                switch (pendingStates.get(0)) {

                    case 1:

                        PlayerView playerView = IslandController.this.mediaPanel.playerView;

                        ServiceControl serviceControl = IslandController.this.mediaPanel.controller.service;

                        // The player starts at the active controller's current playback position,
                        // or 0 when there is no controller or no playback state.
                        playerView.show(true, serviceControl.activeController == null || serviceControl.activeController.getPlaybackState() == null ? 0 : serviceControl.activeController.getPlaybackState().getPosition());

                        if (mediaPanel.attached) {

                            return true;

                        }

                        // The flag is set before addView and reset on failure, so the player
                        // window is added at most once.
                        mediaPanel.attached = true;

                        try {

                            mediaPanel.windowManager.addView(mediaPanel.playerView, mediaPanel.layoutParams);

                            return true;

                        } catch (Exception e) {

                            mediaPanel.attached = false;

                            return true;

                        }

                    case 2:

                        IslandController.this.eventPanel.show();

                        return true;

                    case 3:

                        IslandController.this.weatherPanel.show();

                        return true;

                    case 4:

                        IslandController.this.alarmPanel.openAlarms();

                        return true;

                    default:

                        // Every branch returns true, so a long press is consumed and no click
                        // follows it.
                        return true;

                }

            }

        });

    }

    public void stopPlayback() {

        // The check must happen before removeState, because removing state 1 can move a different
        // state to index 0.
        boolean mediaVisible = false;

        if (mediaPanel.visible && pendingStates.get(0) == 1) {

            mediaVisible = true;

        }

        NotificationOverlay notificationOverlay = this.mediaPanel;

        notificationOverlay.info = null;

        notificationOverlay.playing = false;

        notificationOverlay.visible = false;

        notificationOverlay.iconView.animator.pause();

        notificationOverlay.waveView.stop();

        // The player is only told to hide if its window was added.
        if (notificationOverlay.attached) {

            notificationOverlay.playerView.show(false, 0L);

        }

        // The rebuild is posted only if media was on screen, since any other leading state's
        // content is unchanged.
        removeState(1);

        if (mediaVisible) {

            scheduleUpdate();

        }

    }

    /**
     * With true, this resumes the media animation if playing, reloads the calendar unless a load
     * is running, refreshes the battery and shows the window. With false, it pauses, cancels a
     * pending hide, detaches and clears the content.
     */
    public void setActive(boolean active) {

        NotificationOverlay notificationOverlay = this.mediaPanel;

        if (!active) {

            // When inactive, the animations pause but playing is kept, so they resume on the next
            // setActive(true).
            notificationOverlay.iconView.animator.pause();

            notificationOverlay.waveView.stop();

        } else if (notificationOverlay.playing) {

            notificationOverlay.waveView.start();

            notificationOverlay.iconView.animator.start();

        }


        if (active && !this.loading) {

            loadCalendar();

        }


        if (active) {

            this.batteryPanel.updateBattery(this.service);

            // While charging, switchState adds state 0 and calls show(), and it posts a rebuild
            // only if the window is attached.
            if (this.batteryPanel.charging) {

                switchState(true, false);

            }

            show();

        } else {

            // The pending auto-hide is cancelled before the window is detached directly.
            this.handler.removeCallbacks(this.hideRunnable);

            hide();

            // Clearing the containers means the next rebuild starts from an empty island.
            this.islandLayout.clearAll();

        }

    }

    /**
     * Passing -1 for either argument keeps its current value. The width is then raised to twice
     * the height if smaller, so 100 and 60 give 120.
     */
    public void setSize(int width, int height) {

        if (width != -1) {

            this.width = width;

        }

        if (height != -1) {

            this.height = height;

        }

        if (this.width < this.height * 2) {

            this.width = this.height * 2;

        }

        this.layoutParams.width = this.width;

        this.layoutParams.height = this.height;

        // A corner radius of half the height rounds the ends into semicircles, for example 20 px
        // at a height of 40.
        this.islandLayout.centerView.setBackground(UiUtils.createRoundedShape(IslandUtils.getDynamicColor(islandLayout.context), this.layoutParams.height / 2.0F));

        // Each side container gets half of what is left beyond one height. With 200 and 40 that is
        // 80 each.
        this.islandLayout.leftContainer.setMinimumWidth((this.layoutParams.width - this.layoutParams.height) / 2);

        this.islandLayout.rightContainer.setMinimumWidth((this.layoutParams.width - this.layoutParams.height) / 2);

        BatteryTile batteryTile = this.batteryPanel;

        int viewHeight = this.height;

        // Text size is the smaller of 4% of the shorter screen side and half the height. A 1080 px
        // side gives 43.2, a height of 40 gives 20, so the text is 20 px.
        float minScreenDimension = UiUtils.getMinScreenDimension(batteryTile.chargingLabel.getContext()) * 4.0F / 100.0F;

        float min = Math.min(minScreenDimension, viewHeight / 2.0F);

        batteryTile.chargingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);

        batteryTile.levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);

        batteryTile.icon.setPadding(viewHeight / 4, 0, viewHeight / 4, 0);

        batteryTile.chargingLabel.setPadding(viewHeight / 4, 0, viewHeight / 4, 0);

        NotificationOverlay notificationOverlay = this.mediaPanel;

        // islandHeight holds the island height. updateRunnable uses it as the wave view's side and a tenth
        // of it as the margin.
        notificationOverlay.islandHeight = this.height;

        int padding = notificationOverlay.islandHeight / 10;

        notificationOverlay.iconView.setPadding(padding, padding, padding, padding);

        OverlayWindow overlayWindow = this.eventPanel;

        int viewHeight2 = this.height;

        int minScreenDimension2 = UiUtils.getMinScreenDimension(overlayWindow.titleView.getContext());

        float minScreenDimension3 = minScreenDimension2 * 4.0F / 100.0F;

        float min2 = Math.min(minScreenDimension3, viewHeight2 / 2.0F);

        overlayWindow.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min2);

        overlayWindow.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min2);

        overlayWindow.titleView.setPadding(viewHeight2 / 4, 0, viewHeight2 / 4, 0);

        overlayWindow.subtitleView.setPadding(viewHeight2 / 4, 0, viewHeight2 / 4, 0);

        ReminderOverlay reminderOverlay = this.weatherPanel;

        int viewHeight3 = this.height;

        if (reminderOverlay == null) {

            throw null;

        } else {

            // Icons are padded by an eighth of the height on each side (5 px at 40), and labels by
            // a quarter on the left and right.
            int weatherIconPadding = viewHeight3 / 8;

            reminderOverlay.icon.setPadding(weatherIconPadding, weatherIconPadding, weatherIconPadding, weatherIconPadding);

            reminderOverlay.textView.setPadding(viewHeight3 / 4, 0, viewHeight3 / 4, 0);

            StyledTextView styledTextView = reminderOverlay.textView;

            int minScreenDimension4 = UiUtils.getMinScreenDimension(styledTextView.getContext());

            float minScreenDimension5 = minScreenDimension4 * 4.0F / 100.0F;

            styledTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(minScreenDimension5, viewHeight3 / 2.0F));

            AlarmTile alarmTile = this.alarmPanel;

            int viewHeight4 = this.height;

            if (alarmTile == null) {

                throw null;

            } else {

                int alarmIconPadding = viewHeight4 / 8;

                alarmTile.icon.setPadding(alarmIconPadding, alarmIconPadding, alarmIconPadding, alarmIconPadding);

                alarmTile.label.setPadding(viewHeight4 / 4, 0, viewHeight4 / 4, 0);

                StyledTextView styledTextView2 = alarmTile.label;

                styledTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(UiUtils.getMinScreenDimension(styledTextView2.getContext()) * 4.0F / 100.0F, viewHeight4 / 2.0F));

                // New sizes reach the screen only while the root is attached, and window errors
                // are ignored.
                if (this.attached) {

                    try {

                        this.windowManager.updateViewLayout(this.root, this.layoutParams);

                    } catch (Exception e) {


                    }

                }

            }

        }

    }

    /**
     * Adds state only if it is absent, keeping entries distinct. On API 24 and later the list is
     * re-sorted with ItemOrderComparator used as the int key. Below that the new state stays at
     * the end.
     */
    public final void addState(int state) {

        Iterator<Integer> it = this.pendingStates.iterator();

        boolean isNewState = true;

        while (true) {

            if (!it.hasNext()) {

                break;

            } else if (it.next() == state) {

                isNewState = false;

                break;

            }

        }

        if (isNewState) {

            this.pendingStates.add(state);

            Comparator comparator;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                comparator = Comparator.comparingInt(ItemOrderComparator.INSTANCE);

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                return;

            } else {

                comparator = ItemOrderComparator.INSTANCE;

            }

            Collections.sort(this.pendingStates, comparator);

        }

    }

    /**
     * removeCallbacksAndMessages with the hideRunnable token also drops the delayed detach that
     * hideRunnable posted, so a show during the one-second wait keeps the window.
     */
    public void show() {

        this.handler.removeCallbacks(this.hideRunnable);

        this.handler.removeCallbacksAndMessages(this.hideRunnable);

        if (!this.attached) {

            this.attached = true;

            try {

                // The flag is set before addView and reset if it throws, for example when the
                // overlay permission is missing.
                this.windowManager.addView(this.root, this.layoutParams);

            } catch (Exception e) {

                this.attached = false;

            }

        }

        if (this.autoHide) {

            // With auto-hide on, the island hides itself 6 s after each show.
            this.handler.postDelayed(this.hideRunnable, 6000L);

        }

    }

    /**
     * charging adds or removes state 0, and refreshBattery updates the battery first. The rebuild is posted only
     * while the window is attached.
     */
    public void switchState(boolean charging, boolean refreshBattery) {

        // refreshBattery updates the battery panel before the state changes.
        if (refreshBattery) {

            this.batteryPanel.updateBattery(this.service);

        }

        if (charging) {

            addState(0);

            // Gaining charge also shows the window, which restarts the auto-hide delay.
            show();

        } else {

            removeState(0);

        }

        if (this.attached) {

            scheduleUpdate();

        }

    }

    @SuppressLint("WrongConstant")
    public final void loadCalendar() {

        this.loading = true;

        if (this.calendarEvents != null) {

            this.calendarEvents.clear();

        }

        if (this.nextAlarm != null) {

            this.nextAlarm = null;

        }

        new Thread(new Runnable() {

            @Override
            public final void run() {

                ServiceControl serviceControl = IslandController.this.service;

                ArrayList<CalendarEvent> events = new ArrayList<>();

                // Without calendar permission the list stays empty, so state 2 is removed and the
                // weather branch runs.
                if (IslandUtils.hasPermission(serviceControl, Manifest.permission.READ_CALENDAR)) {

                    Calendar calendar = Calendar.getInstance();

                    // Only the hour and minute are reset, so at 14:37:12 the window starts at
                    // 00:00:12 today. It ends the same time seven days later.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);

                    calendar.set(Calendar.MINUTE, 0);

                    long startMillis = calendar.getTimeInMillis();

                    calendar.add(Calendar.DAY_OF_YEAR, 7);

                    StringBuilder sb = new StringBuilder();

                    sb.append("(( dtstart >= ");

                    sb.append(startMillis);

                    sb.append(" ) AND ( dtstart <= ");

                    sb.append(calendar.getTimeInMillis());

                    sb.append(" ))");

                    String selection = sb.toString();

                    // The projection order sets the column indexes 0 to 5 read below. Both bounds
                    // are numbers joined straight into the selection.
                    Cursor query = serviceControl.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "description", "dtstart", "dtend", "allDay", "displayColor"}, selection, null, null);

                    if (query != null) {

                        if (query.getCount() > 0) {

                            query.moveToFirst();

                            do {

                                String title = query.getString(0);

                                String description = query.getString(1);

                                long startDate = query.getLong(2);

                                long endDate = query.getLong(3);

                                int allDay = query.getInt(4);

                                int color = query.getInt(5);

                                // Keeps all-day events and events that have not started yet,
                                // dropping timed events already past.
                                if (allDay == 1 || startDate >= System.currentTimeMillis())

                                    events.add(new CalendarEvent(title, description, startDate, endDate, allDay, color));

                            } while (query.moveToNext());

                        }

                        query.close();

                    }

                    if (events.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        Collections.sort(events, ItemOrderComparator.INSTANCE);

                    }

                }

                // The new list replaces the field from this worker thread. The handler reads it
                // only after the message sent below.
                IslandController.this.calendarEvents = events;


                IslandController.this.nextAlarm = ((AlarmManager) IslandController.this.service.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock();

                // Weather is refreshed only when there are no events to show.
                if (IslandController.this.calendarEvents.isEmpty()) {

                    String storedWeather = IslandController.this.service.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("item_weather", "");

                    WeatherData weatherData = null;

                    if (!storedWeather.isEmpty()) {

                        try {

                            // Unreadable stored JSON leaves weatherData null, so no refresh is
                            // attempted.
                            weatherData = new Gson().fromJson(storedWeather, new WeatherDataTypeToken().getType());

                        } catch (Exception e2) {

                            weatherData = null;

                        }

                    }


                    long loadTime = IslandController.this.service.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getLong("time_load", 0L);

                    Calendar calendar = Calendar.getInstance();

                    int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

                    // Saved at 9:50 and checked at 10:05, the hours differ, so the data refreshes
                    // despite the 15 min gap. From here calendar holds the saved time.
                    calendar.setTimeInMillis(loadTime);

                    // Refresh the stored weather when it is older than two hours or from another day or hour.
                    if ((Math.abs(System.currentTimeMillis() - loadTime) > 7200000L || dayOfYear != calendar.get(Calendar.DAY_OF_YEAR) || Math.abs(hourOfDay - calendar.get(Calendar.HOUR_OF_DAY)) >= 1) && weatherData != null) {

                        // Reached only with parsed stored weather. Its coordinates are reused for
                        // the fetch, and a null result leaves the stored data as it was.
                        String storedCityName = weatherData.cityName;

                        WeatherData freshWeather = IslandUtils.fetchWeather(weatherData.latitude, weatherData.longitude);

                        if (freshWeather != null) {

                            // A non-empty stored city name replaces the fetched one, so the label
                            // stays the same.
                            if (storedCityName != null && !storedCityName.isEmpty()) {

                                freshWeather.cityName = storedCityName;

                            }

                            IslandUtils.saveWeather(IslandController.this.service, freshWeather, true);

                        }

                    }

                }

                IslandController.this.handler.sendEmptyMessage(1);

            }

        }).start();

    }

    /**
     * Fills the containers for the leading state. Each view is added only if it has no parent, so
     * running twice does not add it twice. Other states, such as 10, leave the island empty.
     */
    public final Runnable updateRunnable = new Runnable() {

        @Override
        public final void run() {

            switch (pendingStates.get(0)) {

                case 0:

                    BatteryTile batteryTile = batteryPanel;

                    // Two seconds after the charging content is drawn, IslandRefreshTask drops
                    // state 0 and rebuilds, so the charging view appears only briefly.
                    IslandRefreshTask refreshTask = new IslandRefreshTask(IslandController.this);

                    if (batteryTile.chargingLabel.getParent() == null) {

                        islandLayout.addLeft(batteryTile.chargingLabel);

                    }

                    if (batteryTile.levelLabel.getParent() == null && batteryTile.icon.getParent() == null) {

                        islandLayout.addRight(batteryTile.levelLabel, batteryTile.icon);

                    }

                    new Handler().postDelayed(refreshTask, 2000L);

                    break;

                case 1:

                    NotificationOverlay notificationOverlay = mediaPanel;

                    if (notificationOverlay.iconView.getParent() == null) {

                        islandLayout.addLeft(notificationOverlay.iconView);

                    }

                    if (notificationOverlay.waveView.getParent() == null) {

                        // The wave view is square, with a side equal to the island height. At 40
                        // px that gives a 4 px margin on each side.
                        int size = notificationOverlay.islandHeight;

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

                        int margin = notificationOverlay.islandHeight / 10;

                        params.setMargins(margin, 0, margin, 0);

                        WaveView waveView = notificationOverlay.waveView;

                        islandLayout.rightContainer.addView(waveView, params);

                    }

                    break;

                case 2:

                    OverlayWindow overlayWindow = eventPanel;

                    if (overlayWindow.titleView.getParent() == null) {

                        islandLayout.addLeft(overlayWindow.titleView);

                    }

                    if (overlayWindow.subtitleView.getParent() == null) {

                        islandLayout.addRight(overlayWindow.subtitleView);

                    }

                    break;

                case 3:

                    ReminderOverlay reminderOverlay = weatherPanel;

                    if (reminderOverlay.icon.getParent() == null) {

                        islandLayout.addLeft(reminderOverlay.icon);

                    }

                    if (reminderOverlay.textView.getParent() == null) {

                        islandLayout.addRight(reminderOverlay.textView);

                    }

                    break;

                case 4:

                    AlarmTile alarmTile = alarmPanel;

                    if (alarmTile.icon.getParent() == null) {

                        islandLayout.addLeft(alarmTile.icon);

                    }

                    if (alarmTile.label.getParent() == null) {

                        islandLayout.addRight(alarmTile.label);

                    }

                    break;
                default:

            }

        }

    };

    /**
     * Hour and zero-padded minute, as EventCardView writes times: 9:05.
     */
    public static String formatTime(long millis) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(millis);

        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + UiUtils.padTwoDigits(calendar.get(Calendar.MINUTE));

    }

    /**
     * Clears the island now and rebuilds it 600 ms later. Removing the pending rebuild first means
     * fast state changes lead to a single rebuild.
     */
    public final void scheduleUpdate() {

        this.islandLayout.clearAll();

        this.handler.removeCallbacks(this.updateRunnable);

        this.handler.postDelayed(this.updateRunnable, 600L);

    }

    /**
     * Removes the first entry equal to state, then re-sorts on API 24 and later; an absent state
     * changes nothing.
     */
    public final void removeState(int state) {

        Iterator<Integer> it = this.pendingStates.iterator();

        boolean isRemoved = false;

        while (true) {

            if (!it.hasNext()) {

                break;

            }

            Integer num = it.next();

            if (num == state) {

                // Passing the boxed num calls remove(Object), so it removes the value, not the
                // element at index state. The loop breaks at once, so the iterator is not used
                // after the list changes.
                this.pendingStates.remove(num);

                isRemoved = true;

                break;

            }

        }

        if (isRemoved) {

            Comparator comparator;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                comparator = Comparator.comparingInt(ItemOrderComparator.INSTANCE);

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                return;

            } else {

                comparator = ItemOrderComparator.INSTANCE;

            }

            Collections.sort(this.pendingStates, comparator);

        }

    }

    /**
     * attached is cleared even if removeView throws, and the error is ignored.
     */
    public void hide() {

        if (this.attached) {

            this.attached = false;

            try {

                this.windowManager.removeView(this.root);

            } catch (Exception e) {


            }

        }

    }

    /**
     * With auto-hide on, the minimum width is the height. Otherwise it is the width minus twice the
     * height when that is positive, e.g. 200 and 40 give 120; if not, it is the full width.
     */
    public void setAutoHide(boolean autoHide) {

        this.autoHide = autoHide;

        if (autoHide) {

            this.islandLayout.setMinimumWidth(this.height);

            return;

        }

        if (this.width > this.height * 2) {

            this.islandLayout.setMinimumWidth(this.width - this.height * 2);

        } else {

            this.islandLayout.setMinimumWidth(this.width);

        }

    }

    /**
     * Passing -1 for any argument leaves that part unchanged. x is applied before the mode, so
     * mode 1 (top centre) sets x back to 0 even when an x is given.
     */
    public void setPosition(int mode, int x, int y) {

        if (x != -1) {

            this.layoutParams.x = x;

        }

        if (mode != -1) {

            // Mode 0 anchors the window at top start and mode 1 at top centre. Any other value
            // anchors it at top end, with x measured from that edge.
            if (mode == 0) {

                this.layoutParams.gravity = Gravity.START | Gravity.TOP;

            } else if (mode == 1) {

                this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                this.layoutParams.x = 0;

            } else {

                this.layoutParams.gravity = Gravity.END | Gravity.TOP;

            }

        }

        if (y != -1) {

            this.layoutParams.y = y;

        }

        if (this.attached) {

            try {

                this.windowManager.updateViewLayout(this.root, this.layoutParams);

            } catch (Exception e) {


            }

        }

    }

    public final Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {


            // Content is cleared first and the window is detached one second later, leaving time
            // for the removal transitions. The detach carries hideRunnable as its token, so show()
            // can cancel it.
            IslandController.this.islandLayout.clearAll();

            IslandController.this.handler.postAtTime(new Runnable() {

                @Override
                public final void run() {

                    hide();

                }

            }, IslandController.this.hideRunnable, SystemClock.uptimeMillis() + 1000L);

        }

    };

}
