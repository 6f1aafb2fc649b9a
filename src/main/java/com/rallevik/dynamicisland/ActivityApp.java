/*
 * Builds a settings screen entirely in code: a scroll view holds one vertical panel with a
 * permissions card, a card of unit settings and an update-location row, followed by an ad banner.
 * onCreate builds the panel once and loads the banner. onResume re-reads the permission state,
 * which sets the permission rows' status and dims or undims the update-location row. That row's
 * click handler only starts a fetch while the row is undimmed. A fetch checks location services
 * and network, then makes one fused-provider request. If location is off or there is no network,
 * it opens a confirm dialog whose retry calls the same fetch again.
 */
package com.rallevik.dynamicisland;

import app.island.util.IslandUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.ui.MultiplePermissionsCallback;
import app.ui.PermissionCallback;
import app.ui.ThemedActivity;
import app.ui.ToastErrorCallback;
import app.island.ActionClickListener;
import app.island.AdBannerView;
import app.island.GrantRowView;
import app.island.IconTextRow;
import app.island.SecondaryClickListener;
import app.island.StyledTextView;
import app.dialog.ConfirmCallback;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.WindSpeedDialog;
import app.dialog.WindSpeedListener;
import app.ads.AdManager;
import app.ads.UiUtils;
import app.location.LocationFetcher;
import app.location.FailureListener;
import app.location.SuccessListener;
import app.location.NoCancellationToken;
import app.view.base.layout.helpers.RootViews;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.location.LocationRequestInternal;
import com.google.android.gms.location.CurrentLocationCall;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.ResultForwardingContinuation;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.karumi.dexter.Dexter;

public class ActivityApp extends ThemedActivity {

    /**
     * Kept as a field so onResume refreshes the same panel instance that onCreate attached, rather
     * than building a new one.
     */
    public WeatherPanel weatherWidget;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(getResources().getColor(R.color.dark_background));
        // Fill-viewport stretches the panel to the full screen height when its content is shorter
        // than the screen.
        scrollView.setFillViewport(true);
        weatherWidget = new WeatherPanel(this);
        scrollView.addView(weatherWidget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RootViews.prepare(scrollView);
        setContentView(scrollView);

        AdManager.loadBanner(this, IslandUtils.getConsentStatus(this));

        IslandUtils.countButtonClick(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume because permissions can change while the activity is paused, for
        // example after the user returns from a permission prompt or from system settings.
        WeatherPanel.refreshPermissionStates(weatherWidget);
    }

    /**
     * Groups the listener classes that call back into a panel; ConfirmListener holds the panel so
     * a retry acts on the same views and loading dialog.
     */
    public static class ActionHandler {

        /**
         * The error dialog's listener: "try again" fetches again; cancel only closes the dialog.
         */
        public static class ConfirmListener implements ConfirmCallback {
            public final WeatherPanel panel;

            public ConfirmListener(WeatherPanel panel) {
                this.panel = panel;
            }

            /**
             * Re-runs the whole fetchLocationWeather sequence, so a retry checks location services
             * and the network again before requesting a fix.
             */
            public void reload() {
                WeatherPanel.fetchLocationWeather(panel);
            }

            public void close() {
            }
        }
    }

    /**
     * Inner panel that creates all its child views in the constructor. It keeps references to the
     * rows that refreshPermissionStates and the wind-speed listener update later.
     */
    public class WeatherPanel extends LinearLayout {

        public final ActivityApp activity = ActivityApp.this;

        public final LoadingDialog loadingDialog;

        public final StyledTextView windSpeedText;

        public final IconTextRow updateLocationButton;

        public final GrantRowView calendarPermissionRow, locationPermissionRow;

        public WeatherPanel(Context context) {
            super(context);

            // One loading dialog is created per panel and reused by every fetch;
            // fetchLocationWeather shows it as non-cancelable.
            this.loadingDialog = new LoadingDialog(context, ActivityApp.this.getString(R.string.load_weather));

            setOrientation(LinearLayout.VERTICAL);

            // All sizes scale from the smallest screen dimension, using integer division. With
            // 1080 px, mid is 180 (the permission-row height and banner gap) and min is 36. The
            // back button is then 144 px square with 36 px padding.
            int minDim = UiUtils.getMinScreenDimension(context);
            int mid = minDim / 6;
            int min = minDim / 30;

            ImageView backButton = new ImageView(context);
            backButton.setImageResource(R.drawable.ic_arrow_back);
            backButton.setPadding(min, min, min, min);
            backButton.setOnClickListener(v -> ActivityApp.this.onBackPressed());
            addView(backButton, min * 4, min * 4);

            // With 1080 px this is 43 px, used as the card margins and the padding of the
            // description text.
            int sideMargins = minDim / 25;

            StyledTextView contentTextView = new StyledTextView(context);
            contentTextView.applyStyle(400, 3.8f);
            contentTextView.setPadding(sideMargins, 0, sideMargins, sideMargins);
            contentTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            contentTextView.setTextColor(getResources().getColor(R.color.quite_white));
            contentTextView.setText(R.string.app_content);
            CardView calendarCard = new CardView(context);
            // Corner radius and elevation use float division, so 1080 px gives a radius of 36 and
            // an elevation of 12.
            calendarCard.setRadius(minDim / 30f);
            calendarCard.setCardElevation(minDim / 90f);

            LinearLayout calendarContent = new LinearLayout(context);
            calendarContent.setOrientation(LinearLayout.VERTICAL);
            calendarContent.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));

            LinearLayout.LayoutParams calendarOuterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            calendarOuterParams.setMargins(sideMargins, sideMargins, sideMargins, sideMargins / 2);
            // The card is added to the panel before contentTextView is added further down. So the
            // permissions card shows above the description text even though the text view was
            // created first.
            addView(calendarCard, calendarOuterParams);

            calendarCard.addView(calendarContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            calendarPermissionRow = new GrantRowView(context);
            // Reuses the string resource id as the view id, giving the row a fixed id.
            calendarPermissionRow.setId(R.string.calendar_per);
            calendarPermissionRow.iconView.setImageResource(R.drawable.ic_timer);
            calendarPermissionRow.textView.setText(R.string.calendar_per);
            calendarPermissionRow.setOnGrantClick(view -> {
                Context ctx = WeatherPanel.this.getContext();
                // Asks only when the permission is missing; the outcome goes to
                // PermissionCallback, which receives this panel.
                if (!IslandUtils.hasPermission(ctx, Manifest.permission.READ_CALENDAR))
                    Dexter.withContext(ctx).withPermission(Manifest.permission.READ_CALENDAR).withListener(new PermissionCallback(WeatherPanel.this)).check();
            });

            calendarContent.addView(calendarPermissionRow, ViewGroup.LayoutParams.MATCH_PARENT, mid);

            addView(contentTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#eeeeee"));

            locationPermissionRow = new GrantRowView(context);
            locationPermissionRow.setTextContent(R.string.location_per);
            locationPermissionRow.setOnGrantClick(view -> {
                Context ctx = WeatherPanel.this.getContext();
                // Asks for both location permissions if either is missing. This matches
                // refreshPermissionStates, which counts location as granted only when both are
                // held.
                if (!IslandUtils.hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) || !IslandUtils.hasPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION))
                    Dexter.withContext(ctx).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsCallback(WeatherPanel.this)).check();
            });
            // The divider is 1 px tall and sits between the calendar row and the location row.
            calendarContent.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            calendarContent.addView(locationPermissionRow, ViewGroup.LayoutParams.MATCH_PARENT, mid);

            CardView settingsCard = new CardView(context);
            settingsCard.setRadius(minDim / 30f);
            settingsCard.setCardElevation(minDim / 90f);

            LinearLayout settingsContainer = new LinearLayout(context);
            settingsContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same value as sideMargins, so both cards share the same outer margins.
            int m = minDim / 25;
            settingsParams.setMargins(m, m, m, m / 2);

            addView(settingsCard, settingsParams);
            settingsCard.addView(settingsContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            IconTextRow temperatureRow = new IconTextRow(context);
            temperatureRow.setItem(R.drawable.ic_temp_setting, R.string.temperature);
            // selected is the inverse of the stored flag, whose default is true. With nothing
            // stored, selected is false and the else branch below highlights the second (Celsius)
            // button.
            temperatureRow.selected = !context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("temp_value", true);

            // fahrenheit and celsius toggle buttons
            int rowDim = UiUtils.getMinScreenDimension(temperatureRow.getContext());
            // With 1080 px, buttonPadding is 10 px and buttonMargin is 54 px. The margin goes on
            // the outer side of each button, so the pair sits between two 54 px gaps.
            int buttonPadding = rowDim / 100;
            temperatureRow.icons = new ImageView[2];
            temperatureRow.icons[0] = new ImageView(temperatureRow.getContext());
            temperatureRow.icons[0].setImageResource(R.drawable.ic_temp_f);
            temperatureRow.icons[0].setOnClickListener(new ActionClickListener(temperatureRow));
            temperatureRow.icons[0].setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            // Each unit button takes half of maxWidth, so the pair spans the same width as the
            // single speed button in the next row.
            LinearLayout.LayoutParams fahrenheitParams = new LinearLayout.LayoutParams(temperatureRow.maxWidth / 2, temperatureRow.iconSize);
            int buttonMargin = rowDim / 20;
            fahrenheitParams.setMargins(buttonMargin, 0, 0, 0);
            temperatureRow.addView(temperatureRow.icons[0], fahrenheitParams);
            temperatureRow.icons[1] = new ImageView(temperatureRow.getContext());
            temperatureRow.icons[1].setImageResource(R.drawable.ic_temp_c);
            temperatureRow.icons[1].setOnClickListener(new SecondaryClickListener(temperatureRow));
            temperatureRow.icons[1].setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            LinearLayout.LayoutParams celsiusParams = new LinearLayout.LayoutParams(temperatureRow.maxWidth / 2, temperatureRow.iconSize);
            celsiusParams.setMargins(0, 0, buttonMargin, 0);
            temperatureRow.addView(temperatureRow.icons[1], celsiusParams);
            // Only the highlighted button gets the white tint and the "choose" background; the
            // other gets the grey tint and the plain left or right background.
            if (temperatureRow.selected) {
                temperatureRow.icons[0].setColorFilter(Color.WHITE);
                temperatureRow.icons[1].setColorFilter(Color.parseColor("#454545"));
                temperatureRow.icons[0].setBackgroundResource(R.drawable.bg_left_choose_setting);
                temperatureRow.icons[1].setBackgroundResource(R.drawable.bg_right_setting);
            } else {
                temperatureRow.icons[0].setColorFilter(Color.parseColor("#454545"));
                temperatureRow.icons[1].setColorFilter(Color.WHITE);
                temperatureRow.icons[0].setBackgroundResource(R.drawable.bg_left_setting);
                temperatureRow.icons[1].setBackgroundResource(R.drawable.bg_right_choose_setting);
            }
            settingsContainer.addView(temperatureRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            IconTextRow windSpeedRow = new IconTextRow(context);
            windSpeedRow.setItem(R.drawable.ic_wind, R.string.wind_speed);
            // A new dialog is built on each click. Its listener only sets the button text from the
            // chosen index through IslandUtils.getSpeedUnit.
            View.OnClickListener speedClickListener = view -> new WindSpeedDialog(WeatherPanel.this.getContext(), new WindSpeedListener() {

                @Override
                public void onSpeedSelected(int index) {
                    WeatherPanel.this.windSpeedText.setText(IslandUtils.getSpeedUnit(index));
                }
            }).show();
            // The speed button is maxWidth wide, the same total width as the two half-width
            // temperature buttons above it, and it uses the same 1/20 side margins.
            int speedRowDim = UiUtils.getMinScreenDimension(windSpeedRow.getContext());
            StyledTextView speedButton = new StyledTextView(windSpeedRow.getContext());
            speedButton.applyStyle(400, 3.0f);
            speedButton.setSingleLine();
            speedButton.setTextColor(Color.parseColor("#454545"));
            speedButton.setGravity(Gravity.CENTER);
            speedButton.setBackgroundResource(R.drawable.bg_button_setting);
            LinearLayout.LayoutParams speedButtonParams = new LinearLayout.LayoutParams(windSpeedRow.maxWidth, windSpeedRow.iconSize);
            int speedButtonMargin = speedRowDim / 20;
            speedButtonParams.setMargins(speedButtonMargin, 0, speedButtonMargin, 0);
            windSpeedRow.addView(speedButton, speedButtonParams);
            speedButton.setOnClickListener(speedClickListener);
            // The listener reads windSpeedText at click time, which is after the constructor has
            // assigned it here.
            windSpeedText = speedButton;
            // The initial label comes from the stored wind-speed index, so it matches what the
            // dialog would set for that index.
            windSpeedText.setText(IslandUtils.getSpeedUnit(IslandUtils.getWindSpeed(context)));
            settingsContainer.addView(windSpeedRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            updateLocationButton = new IconTextRow(context);
            updateLocationButton.setItem(R.drawable.ic_location, R.string.update_location);
            updateLocationButton.setOnClickListener(view -> {
                // The alpha doubles as an enabled flag. refreshPermissionStates sets 1 when both
                // location permissions are held and 0.4 otherwise, and the 0.6 threshold separates
                // those two values.
                if (WeatherPanel.this.updateLocationButton.getAlpha() > .6f)
                    fetchLocationWeather(WeatherPanel.this);
            });
            settingsContainer.addView(updateLocationButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            AdBannerView bannerView = new AdBannerView(context);
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The banner is pushed down by mid, for example 180 px on a 1080 px screen.
            bannerParams.setMargins(0, mid, 0, 0);
            this.addView(bannerView, bannerParams);
        }

        /**
         * Sets the calendar row from READ_CALENDAR alone, while the location row and the update
         * button need both fine and coarse location.
         */
        public static void refreshPermissionStates(WeatherPanel widget) {
            widget.calendarPermissionRow.setStatus(IslandUtils.hasPermission(widget.getContext(), Manifest.permission.READ_CALENDAR));

            boolean permPresent = IslandUtils.hasPermission(widget.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) && IslandUtils.hasPermission(widget.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            widget.locationPermissionRow.setStatus(permPresent);

            widget.updateLocationButton.setAlpha(permPresent ? 1f : 0.4f);
        }

        /**
         * Runs the checks in order: location services first, then the network, then permissions,
         * and only then the location request. The first two failures pick a message pair and fall
         * through to the error dialog at the end.
         */
        public static void fetchLocationWeather(WeatherPanel widget) {
            int message, error;

            if (!UiUtils.isLocationEnabled(widget.getContext())) {
                message = R.string.turn_on_location;
                error = R.string.error_location;
            } else {
                ConnectivityManager connectionManager = (ConnectivityManager) widget.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                // A null active network is treated the same as a network that is present but not
                // connected.
                boolean networkConnected = networkInfo != null && networkInfo.isConnected();

                if (networkConnected) {
                    // Non-cancelable so a back press cannot dismiss the loading dialog while the
                    // request is in flight.
                    widget.loadingDialog.setCancelable(false);
                    widget.loadingDialog.show();

                    LocationFetcher locationFetcher = new LocationFetcher(widget.getContext());
                    ToastErrorCallback errorCallback = new ToastErrorCallback(widget);
                    locationFetcher.failureCallback = errorCallback;
                    // Clears any earlier result before a new request starts.
                    locationFetcher.result = null;
                    // Because && binds tighter than ||, this reads as (neither location permission
                    // granted) or (location services off). Either case reports through the toast
                    // callback and returns without making a request.
                    if (ContextCompat.checkSelfPermission(locationFetcher.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(locationFetcher.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || !UiUtils.isLocationEnabled(locationFetcher.context)) {
                        errorCallback.showError();
                        return;
                    }
                    // Reset resolved before posting the timeout so the runnable sees a fresh run;
                    // the timeout fires after 10000 ms, 10 seconds.
                    locationFetcher.resolved = false;
                    locationFetcher.handler.postDelayed(locationFetcher.timeoutTask, 10000L);
                    if (ContextCompat.checkSelfPermission(locationFetcher.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(locationFetcher.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // single current-location request through the fused provider
                        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(locationFetcher.context);
                        // The token must not already be cancelled; the argument check below
                        // rejects it if it is.
                        CancellationToken token = new NoCancellationToken(locationFetcher);
                        LocationRequest request = LocationRequest.create();
                        // Balanced power accuracy with zero intervals asks for one prompt fix. The
                        // request expires after 30000 ms.
                        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                        request.setInterval(0L);
                        request.setFastestInterval(0L);
                        request.setExpirationDuration(30000L);
                        LocationRequestInternal requestWrapper = LocationRequestInternal.create(null, request);
                        requestWrapper.waitForAccurateLocation = true;
                        // Allows a cached fix up to 30000 ms old instead of waiting for a fresh
                        // one.
                        requestWrapper.setMaxUpdateAgeMillis(30000L);
                        IslandUtils.checkArgumentWithObject(!token.isCancellationRequested(), "cancellationToken may not be already canceled");
                        TaskApiCall.Builder callBuilder = new TaskApiCall.Builder<>();
                        callBuilder.remoteCall = new CurrentLocationCall(locationClient, requestWrapper, token);
                        callBuilder.methodKey = 2415;
                        Task task = locationClient.doRead(callBuilder.build());
                        TaskCompletionSource source = new TaskCompletionSource<>(token);
                        // The read task's outcome is forwarded into a separate completion source
                        // tied to the token. The fetcher's success and failure listeners are
                        // attached to that source's task.
                        task.continueWith(new ResultForwardingContinuation(source));
                        source.getTask().addOnSuccessListener(new SuccessListener(locationFetcher))
                                .addOnFailureListener(new FailureListener(locationFetcher));
                    }
                    // Returning here skips the error dialog; from this point, results and errors
                    // reach the user only through the fetcher's listeners and the toast callback.
                    return;
                } else {
                    message = R.string.no_internet;
                    error = R.string.error_internet;
                }
            }

            // Reached only when location services are off or there is no connected network.
            widget.showErrorDialog(message, error);
        }

        public final void showErrorDialog(int message, int error) {
            // The confirm button is labelled try_again, and its listener holds this panel so a
            // retry runs fetchLocationWeather on the same views.
            new ConfirmDialog(getContext(), message, error, R.string.try_again, new ActionHandler.ConfirmListener(this)).show();
        }
    }
}
