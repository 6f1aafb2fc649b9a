/*
 * Builds the main dashboard screen in code: a scroll view holding a vertical layout with a title,
 * an icon card, a card of settings rows, an info card and an ad banner. onCreate builds the layout
 * and loads a banner once a stored policy flag is true. onResume runs four permission checks and
 * stores the result in the dashboard's permissionsGranted flag, then shows, dims or hides the rows
 * to match. The enable, color, display and weather rows act only when that flag is set; row
 * listeners store preferences, send a numbered command extra to ServiceControl and request
 * interstitial ads. Back presses open an exit dialog while exitAllowed is false.
 */
package com.rallevik.dynamicisland;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import app.ads.AdManager;
import app.ads.UiUtils;
import app.island.AdBannerView;
import app.island.IconCardView;
import app.island.MenuCardView;
import app.island.MenuItemView;
import app.island.StyledTextView;
import app.island.util.IslandUtils;
import app.ui.ActivityMainCallback;
import app.ui.DismissClickListener;
import app.ui.NoOpDialogListener;
import app.ui.ServiceStartCallback;
import app.ui.StartClickListener;
import app.ui.ThemedActivity;

import app.view.base.layout.helpers.RootViews;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.SwatchClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.PositiveButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import com.rallevik.dynamicisland.service.ServiceControl;
import com.safedk.android.utils.Logger;

public class ActivityMain extends ThemedActivity {

    /**
     * Holds the exit dialog built by the latest showExitDialog call; each back press while exit is
     * not allowed replaces it with a new one.
     */
    public Dialog dialog;
    /**
     * Built once in onCreate and read by onResume, so onResume relies on onCreate having run
     * first.
     */
    public DashboardLayout dashboard;
    /**
     * Nothing in this class sets it true; while it is false, back presses open the exit dialog
     * instead of leaving.
     */
    public boolean exitAllowed = false;

    @Override
    public void onBackPressed() {
        // While exit is not allowed, the default back handling, which would finish the activity,
        // is skipped.
        if (!exitAllowed) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a fresh dialog from the dialog_exit layout on each call; its No frame gets a
     * DismissClickListener and its Yes frame a StartClickListener, both bound to this activity.
     */
    private void showExitDialog() {
        dialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // The frames are looked up on the dialog because they live in its content view, not the
        // activity's.
        FrameLayout dialogYes = dialog.findViewById(R.id.dialogYes);
        FrameLayout dialogNo = dialog.findViewById(R.id.dialogNo);
        dialog.show();
        // Applied after show() so the MATCH_PARENT size takes effect on the shown window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Transparent, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogNo.setOnClickListener(new DismissClickListener(this));
        dialogYes.setOnClickListener(new StartClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scroll view is the activity's root; fillViewport stretches the dashboard to at least
        // the visible height when its content is shorter.
        ScrollView scrollLayout = new ScrollView(this);
        scrollLayout.setBackgroundColor(getResources().getColor(R.color.dark_background));
        scrollLayout.setFillViewport(true);
        scrollLayout.setVerticalScrollBarEnabled(false);
        RootViews.prepare(scrollLayout);

        dashboard = new DashboardLayout(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height taken from the
        // content, so the scroll view can scroll when the rows overflow.
        scrollLayout.addView(dashboard, -1, -2);

        setContentView(scrollLayout);

        // The banner loads only once "apply_policy" has been stored true; it
        // defaults to false, so the banner stays off until then.
        SharedPreferences prefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (prefs.getBoolean("apply_policy", false)) {
            AdManager.loadBanner(this, IslandUtils.getConsentStatus(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The settings rows are only usable once every required permission is granted
        // Re-evaluated on every resume because the user can grant or revoke these in system
        // settings while away. The checks match ActivityPermission, and && stops at the first one
        // that fails.
        dashboard.permissionsGranted = IslandUtils.hasOverlayPermission(this)
                && IslandUtils.isNotificationListenerEnabled(this)
                && IslandUtils.hasPermission(this, "android.permission.READ_CALENDAR")
                && IslandUtils.isAccessibilityServiceEnabled(this);

        // Three outcomes: granted with the island on gives full rows, granted with it off gives
        // dimmed rows, and not granted hides the settings card.
        if (dashboard.permissionsGranted) {
            // When the island view is switched off, the three rows stay visible but
            // are dimmed to 0.4 and disabled, the same as in enableToggle's listener.
            dashboard.previewCard.setVisibility(View.VISIBLE);

            // Chooses between the full and the dimmed state from IslandUtils.isViewEnabled, the
            // same call that seeds enableToggle's initial status.
            if (IslandUtils.isViewEnabled(dashboard.getContext())) {
                dashboard.autoHideToggle.setVisibility(View.VISIBLE);
                dashboard.autoHideToggle.setAlpha(1.0f);
                dashboard.autoHideToggle.setEnabled(true);

                dashboard.colorToggle.setVisibility(View.VISIBLE);
                dashboard.colorToggle.setAlpha(1.0f);
                dashboard.colorToggle.setEnabled(true);

                dashboard.displayToggle.setVisibility(View.VISIBLE);
                dashboard.displayToggle.setAlpha(1.0f);
                dashboard.displayToggle.setEnabled(true);
            } else {
                dashboard.autoHideToggle.setVisibility(View.VISIBLE);
                dashboard.autoHideToggle.setAlpha(0.4f);
                dashboard.autoHideToggle.setEnabled(false);

                dashboard.colorToggle.setVisibility(View.VISIBLE);
                dashboard.colorToggle.setAlpha(0.4f);
                dashboard.colorToggle.setEnabled(false);

                dashboard.displayToggle.setVisibility(View.VISIBLE);
                dashboard.displayToggle.setAlpha(0.4f);
                dashboard.displayToggle.setEnabled(false);
            }
        } else {
            // previewCard holds every settings row, including the enable and weather rows, so none
            // of them can be tapped until onResume finds all four checks passing.
            dashboard.previewCard.setVisibility(View.GONE);
            dashboard.autoHideToggle.setVisibility(View.GONE);
            dashboard.displayToggle.setVisibility(View.GONE);
            dashboard.colorToggle.setVisibility(View.GONE);
        }

        // The info card's premium row is hidden on every resume, whatever the permission state.
        dashboard.infoView.premiumItem.setVisibility(View.GONE);
    }

    /**
     * An inner, non-static class, so its listeners reach the enclosing ActivityMain to start
     * activities and services and to request ads.
     */
    public class DashboardLayout extends LinearLayout {

        /**
         * Assigned once in the constructor; onResume reaches into these fields directly to change
         * visibility, alpha and enabled state.
         */
        public final MenuItemView enableToggle;
        public final MenuItemView autoHideToggle;
        public final MenuItemView displayToggle;
        public final MenuItemView colorToggle;
        public final CardView previewCard;
        public final MenuCardView infoView;

        /**
         * Written by ActivityMain.onResume and read by the row listeners; it starts false, so
         * guarded rows ignore taps until a resume has set it.
         */
        public boolean permissionsGranted;
        /**
         * Holds the last Intent built by the display row; it is kept after that activity is
         * started.
         */
        public Intent pendingIntent;
        public final ActivityMain activity = ActivityMain.this;

        public DashboardLayout(Context context) {
            super(context);

            // The LayoutTransition animates the visibility changes onResume makes.
            setOrientation(VERTICAL);
            setLayoutTransition(new LayoutTransition());

            // Most sizes scale from UiUtils.getMinScreenDimension; e.g. for 1080 px the rows are
            // 1080 / 7 = 154 px high and the margins 1080 / 25 = 43 px, both by integer division.
            int minDim = UiUtils.getMinScreenDimension(context);
            int rowHeight = minDim / 7;
            int horizontalMargin = minDim / 25;

            StyledTextView titleView = new StyledTextView(context);
            titleView.applyStyle(600, 10.0f);
            titleView.setText(R.string.dashboard);
            titleView.setPadding(horizontalMargin, horizontalMargin / 2, horizontalMargin, 0);
            titleView.setTextColor(getResources().getColor(R.color.flat_blue));
            addView(titleView, -2, -2);

            IconCardView iconCard = new IconCardView(context, R.drawable.dynamic);
            // The icon card uses a fixed 960 by 540 px size, so unlike the other views it does not
            // follow the screen-based scaling.
            LinearLayout.LayoutParams iconCardParams = new LinearLayout.LayoutParams(960, 540);
            iconCardParams.setMargins(horizontalMargin, horizontalMargin / 2, horizontalMargin, horizontalMargin / 2);
            addView(iconCard, iconCardParams);

            previewCard = new CardView(context);
            // Radius and elevation scale in float: for 1080 px that is 1080 / 30 = 36 px of corner
            // radius and 1080 / 90 = 12 px of elevation.
            previewCard.setRadius((float) minDim / 30.0f);
            previewCard.setCardElevation((float) minDim / 90.0f);

            LinearLayout contentLayout = new LinearLayout(context);
            // This inner transition animates visibility changes of the rows inside the card.
            contentLayout.setLayoutTransition(new LayoutTransition());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));

            LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(-1, -2);
            previewParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin / 2);
            // The card is added to the dashboard, then contentLayout goes inside it; each row
            // below is added to contentLayout, which is why hiding previewCard hides all of them.
            addView(previewCard, previewParams);
            previewCard.addView(contentLayout, -1, -2);

            enableToggle = new MenuItemView(context);
            enableToggle.setItem(R.drawable.ic_toggle, R.string.enable_v);
            contentLayout.addView(enableToggle, -1, rowHeight);

            autoHideToggle = new MenuItemView(context);
            // showStatus gets a change listener and, as its second argument, the initial state
            // from IslandUtils.isAutoHide.
            autoHideToggle.showStatus(new MenuItemView.StatusListener() {
                @Override
                public void onStatusChanged(MenuItemView view, boolean enabled) {
                    // Stores the new state under auto_hide, sends command 2 to ServiceControl,
                    // then requests an interstitial; apply() updates the in-memory preferences at
                    // once and writes to disk in the background. Unlike the other rows, this
                    // listener does not check permissionsGranted.
                    SharedPreferences prefs = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                    prefs.edit().putBoolean("auto_hide", enabled).apply();
                    ActivityMain.sendServiceCommand2(ActivityMain.this);
                    AdManager.loadInterstitial(ActivityMain.this, IslandUtils.getConsentStatus(ActivityMain.this));
                }
            }, IslandUtils.isAutoHide(context));
            autoHideToggle.setItem(R.drawable.ic_eye, R.string.auto_hide);
            contentLayout.addView(autoHideToggle, -1, rowHeight);

            colorToggle = new MenuItemView(context);
            colorToggle.setItem(R.drawable.drawer, R.string.color);
            colorToggle.addArrow();
            colorToggle.hideDivider();
            colorToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until onResume has found every permission granted.
                    if (!permissionsGranted) {
                        return;
                    }
                    ActivityMain activity = getActivityMain();
                    AdManager.loadInterstitial(activity, IslandUtils.getConsentStatus(activity));

                    // Builds and shows the color picker dialog
                    DashboardLayout self = DashboardLayout.this;
                    ActivityMain activityMain = getActivityMain();
                    // The builder's public fields are filled in and wired step by step below, and
                    // at the end its alertBuilder creates and shows the dialog.
                    ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activityMain);
                    builder.alertBuilder.setTitle("Choose color");

                    ColorPickerView.WHEEL_TYPE wheelStyle = ColorPickerView.WHEEL_TYPE.FLOWER;
                    // The picker draws a flower-style wheel with a density of 12.
                    ColorWheelRenderer renderer = IslandUtils.createWheelStrategy(wheelStyle);
                    builder.colorPickerView.setRenderer(renderer);
                    builder.colorPickerView.setDensity(12);

                    // The ServiceStartCallback is added to the picker's own listeners list, so it
                    // is told about color changes in the wheel before ok is pressed.
                    ServiceStartCallback startCallback = new ServiceStartCallback(self);
                    builder.colorPickerView.listeners.add(startCallback);

                    ActivityMainCallback mainCallback = new ActivityMainCallback(self);
                    // The ok button wraps the builder and the ActivityMainCallback in a
                    // PositiveButtonListener, while cancel gets a NoOpDialogListener.
                    builder.alertBuilder.setPositiveButton("ok", new PositiveButtonListener(builder, mainCallback));

                    NoOpDialogListener noOpListener = new NoOpDialogListener(self);
                    builder.alertBuilder.setNegativeButton("cancel", noOpListener);

                    // Every view inflated below uses the alert builder's context, so it takes the
                    // dialog's theme.
                    Context dialogContext = builder.alertBuilder.getContext();

                    ColorPickerView colorPicker = builder.colorPickerView;
                    Integer[] preSelectedColors = builder.initialColor;
                    // getStartOffset picks which preset slot starts selected; the picker receives
                    // the whole preset array plus that index.
                    int selectedIndex = builder.getStartOffset(preSelectedColors);
                    colorPicker.initialColors = preSelectedColors;
                    colorPicker.colorSelection = selectedIndex;
                    Integer selectedColor = preSelectedColors[selectedIndex];
                    // An empty slot falls back to -1, which as an ARGB int is 0xFFFFFFFF, opaque
                    // white.
                    if (selectedColor == null) {
                        selectedColor = -1;
                    }
                    colorPicker.setInitialColor(selectedColor, true);
                    colorPicker.setShowBorder(builder.isBorderEnabled);

                    // The optional parts (lightness slider, alpha slider, hex field, preview row)
                    // are each added only when their builder flag is set, and they stack in
                    // pickerContainer in that order.
                    if (builder.isLightnessSliderEnabled) {
                        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(-1,
                                ColorPickerDialogBuilder.getDimensionAsPx(dialogContext, com.flask.colorpicker.R.dimen.default_slider_height));
                        // The slider starts at the builder's start color, and setLightnessSlider
                        // links it to the picker.
                        builder.lightnessSlider = new LightnessSlider(dialogContext);
                        builder.lightnessSlider.setLayoutParams(sliderParams);
                        builder.pickerContainer.addView(builder.lightnessSlider);
                        builder.colorPickerView.setLightnessSlider(builder.lightnessSlider);
                        builder.lightnessSlider.setColor(builder.getStartColor(builder.initialColor));
                        builder.lightnessSlider.setShowBorder(builder.isBorderEnabled);
                    }

                    if (builder.isAlphaSliderEnabled) {
                        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(-1,
                                ColorPickerDialogBuilder.getDimensionAsPx(dialogContext, com.flask.colorpicker.R.dimen.default_slider_height));
                        // Same steps as the lightness slider, for the alpha slider.
                        builder.alphaSlider = new AlphaSlider(dialogContext);
                        builder.alphaSlider.setLayoutParams(alphaParams);
                        builder.pickerContainer.addView(builder.alphaSlider);
                        builder.colorPickerView.setAlphaSlider(builder.alphaSlider);
                        builder.alphaSlider.setColor(builder.getStartColor(builder.initialColor));
                        builder.alphaSlider.setShowBorder(builder.isBorderEnabled);
                    }

                    if (builder.isColorEditEnabled) {
                        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-2, -2);
                        // The hex field starts hidden, upper-cased and on a single line.
                        builder.colorEdit = (EditText) View.inflate(dialogContext, com.flask.colorpicker.R.layout.color_edit, null);
                        android.text.InputFilter[] capFilters = { new android.text.InputFilter.AllCaps() };
                        builder.colorEdit.setFilters(capFilters);
                        builder.colorEdit.setSingleLine();
                        builder.colorEdit.setVisibility(View.GONE);

                        // Seven characters fit '#' plus six hex digits. When the alpha slider is
                        // on (builder.isAlphaSliderEnabled), two more are allowed for the alpha pair.
                        int maxLength = 7;
                        if (builder.isAlphaSliderEnabled) {
                            maxLength = 9;
                        }
                        // setFilters replaces the whole filter array, so the AllCaps filter is
                        // passed again next to the length filter; without it the caps filter set
                        // earlier would be lost.
                        android.text.InputFilter[] lengthFilters = { capFilters[0], new android.text.InputFilter.LengthFilter(maxLength) };
                        builder.colorEdit.setFilters(lengthFilters);

                        builder.pickerContainer.addView(builder.colorEdit, editParams);
                        // The same alpha flag that chose the 7 or 9 character limit is passed to
                        // colorToHex.
                        String hexString = IslandUtils.colorToHex(builder.getStartColor(builder.initialColor), builder.isAlphaSliderEnabled);
                        builder.colorEdit.setText(hexString);
                        builder.colorPickerView.setColorEdit(builder.colorEdit);
                    }

                    if (builder.isPreviewEnabled) {
                        // The preview row is inflated hidden, filled with swatches, and only then
                        // made visible.
                        builder.colorPreview = (LinearLayout) View.inflate(dialogContext, com.flask.colorpicker.R.layout.color_preview, null);
                        builder.colorPreview.setVisibility(View.GONE);
                        builder.pickerContainer.addView(builder.colorPreview);

                        Integer[] presets = builder.initialColor;
                        // One swatch is inflated per filled slot: e.g. 5 slots with pickerCount 3
                        // give 3 swatches, and slots [red, null, blue] give just 1 because the
                        // loop stops at the null.
                        if (presets.length != 0) {
                            int presetIndex = 0;
                            // Stops at the end of the array, after builder.pickerCount swatches, or at the
                            // first null entry, whichever comes first.
                            while (presetIndex < builder.initialColor.length && presetIndex < builder.pickerCount && builder.initialColor[presetIndex] != null) {
                                LinearLayout swatchView = (LinearLayout) View.inflate(dialogContext, com.flask.colorpicker.R.layout.color_selector, null);
                                ImageView imageView = swatchView.findViewById(com.flask.colorpicker.R.id.image_preview);
                                imageView.setImageDrawable(new ColorDrawable(builder.initialColor[presetIndex]));

                                builder.colorPreview.addView(swatchView);
                                presetIndex++;
                            }
                        } else {
                            ImageView defaultSwatch = (ImageView) View.inflate(dialogContext, com.flask.colorpicker.R.layout.color_selector, null);
                            defaultSwatch.setImageDrawable(new ColorDrawable(Color.WHITE));
                        }

                        builder.colorPreview.setVisibility(View.VISIBLE);
                        ColorPickerView picker = builder.colorPickerView;
                        LinearLayout previewContainer = builder.colorPreview;
                        // getStartOffset is called again on the same preset array as for the
                        // wheel.
                        Integer selectedIdx = builder.getStartOffset(builder.initialColor);

                        if (previewContainer != null) {
                            picker.colorPreview = previewContainer;
                            Integer currentSelectionIndex = selectedIdx;
                            if (selectedIdx == null) {
                                currentSelectionIndex = 0;
                            }
                            int childCount = previewContainer.getChildCount();
                            // Swatches are wired only when the row has children and is visible,
                            // which the setVisibility call just above ensures.
                            if (childCount != 0 && previewContainer.getVisibility() == View.VISIBLE) {
                                int childIndex = 0;
                                while (childIndex < childCount) {
                                    View childView = previewContainer.getChildAt(childIndex);
                                    if (childView instanceof LinearLayout) {
                                        LinearLayout layoutChild = (LinearLayout) childView;
                                        // The swatch at the selected index gets a white background
                                        // as its selection mark; e.g. index 1 marks the second
                                        // swatch.
                                        if (childIndex == currentSelectionIndex.intValue()) {
                                            layoutChild.setBackgroundColor(Color.WHITE);
                                        }
                                        ImageView swatchImage = layoutChild.findViewById(com.flask.colorpicker.R.id.image_preview);
                                        swatchImage.setClickable(true);
                                        // Each swatch image is tagged with its child index and
                                        // gets a SwatchClickListener bound to the picker.
                                        swatchImage.setTag(childIndex);
                                        swatchImage.setOnClickListener(new SwatchClickListener(picker));
                                    }
                                    childIndex++;
                                }
                            }
                        }
                    }

                    // The dialog is created only after every optional part has been added to
                    // pickerContainer.
                    builder.alertBuilder.create().show();
                }
            });
            contentLayout.addView(colorToggle, -1, rowHeight);

            displayToggle = new MenuItemView(context);
            displayToggle.setItem(R.drawable.ic_display, R.string.display);
            displayToggle.addArrow();
            displayToggle.hideDivider();
            displayToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!permissionsGranted) {
                        return;
                    }
                    // Opens ActivityPosition; the start helper skips a null intent, and this one
                    // is freshly built.
                    pendingIntent = new Intent(getContext(), ActivityPosition.class);
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(getActivityMain(), pendingIntent);
                }
            });
            contentLayout.addView(displayToggle, -1, rowHeight);

            MenuItemView weatherRow = new MenuItemView(context);
            weatherRow.setItem(R.drawable.ic_temp_setting, R.string.weather_calendar);
            weatherRow.addArrow();
            weatherRow.hideDivider();
            // A local, not a field, so neither onResume nor the enable row dims it; it opens
            // ActivityApp only when permitted.
            weatherRow.setOnClickListener(view -> {
                if (permissionsGranted) {
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(getActivityMain(), new Intent(getContext(), ActivityApp.class));
                }
            });
            contentLayout.addView(weatherRow, -1, rowHeight);

            infoView = new MenuCardView(context);
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-1, -2);
            infoParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
            addView(infoView, infoParams);

            enableToggle.showStatus(new MenuItemView.StatusListener() {
                @Override
                public void onStatusChanged(MenuItemView view, boolean enabled) {
                    // Without permissions the switch is forced back off and false is stored, so
                    // the island cannot be turned on early; no service command or ad is sent in
                    // that case.
                    if (!permissionsGranted) {
                        enableToggle.setStatus(false);
                        IslandUtils.setViewEnabled(getContext(), false);
                        return;
                    }
                    // Stores the new state, requests an interstitial, sends command 1 to
                    // ServiceControl, then restores (alpha 1.0, enabled) or dims (0.4, disabled)
                    // the three dependent rows, matching the states onResume sets.
                    IslandUtils.setViewEnabled(getContext(), enabled);
                    AdManager.loadInterstitial(ActivityMain.this, IslandUtils.getConsentStatus(ActivityMain.this));
                    ActivityMain.sendServiceCommand1(ActivityMain.this);
                    if (enabled) {
                        autoHideToggle.setAlpha(1.0f);
                        autoHideToggle.setEnabled(true);
                        displayToggle.setAlpha(1.0f);
                        displayToggle.setEnabled(true);
                        colorToggle.setAlpha(1.0f);
                        colorToggle.setEnabled(true);
                    } else {
                        autoHideToggle.setAlpha(0.4f);
                        autoHideToggle.setEnabled(false);
                        displayToggle.setAlpha(0.4f);
                        displayToggle.setEnabled(false);
                        colorToggle.setAlpha(0.4f);
                        colorToggle.setEnabled(false);
                    }
                }
            }, IslandUtils.isViewEnabled(context));

            AdBannerView adBanner = new AdBannerView(context);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(-1, -2);
            // A top margin of one row height separates the banner from the info card.
            adParams.setMargins(0, rowHeight, 0, 0);
            addView(adBanner, adParams);
        }

        /**
         * Returns the enclosing activity, the same object the activity field holds.
         */
        final ActivityMain getActivityMain() {
            return ActivityMain.this;
        }
    }

    /**
     * Writes a debug log line, then starts the activity; a null intent is ignored rather than
     * passed to startActivity.
     */
    private static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * finishAndRemoveTask closes this activity and also removes its task from the recent tasks
     * list.
     */
    public static void finishTask(ActivityMain activity) {
        activity.finishAndRemoveTask();
    }

    /**
     * Sends data_notification 2 to ServiceControl; startService starts the service first if it is
     * not running. The auto-hide row calls this after saving auto_hide.
     */
    public static void sendServiceCommand2(ActivityMain activity) {
        Intent intent = new Intent(activity, ServiceControl.class);
        intent.putExtra("data_notification", 2);
        activity.startService(intent);
    }

    /**
     * Same as sendServiceCommand2 with the value 1; the enable row calls it after storing the new
     * enabled state.
     */
    public static void sendServiceCommand1(ActivityMain activity) {
        Intent intent = new Intent(activity, ServiceControl.class);
        intent.putExtra("data_notification", 1);
        activity.startService(intent);
    }
}
