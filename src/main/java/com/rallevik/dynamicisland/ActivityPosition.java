/*
 * Builds the screen that sets the island's horizontal anchor, X and Y offsets, width and height,
 * and passes each change to ServiceControl as a numbered command through sendServiceCommand.
 * SettingsLayout creates every view in its constructor. One shared SeekListener serves the four
 * seek rows and tells them apart by title: it sends live values while a drag moves and writes the
 * result to the "sharedpreferences" file when the drag is released. The three radio buttons store
 * the anchor through setLocation, which saves it and also sends command 5. onCreate wraps the
 * layout in a ScrollView and then requests the banner and native ads, asking for non-personalized
 * ads when the stored consent status calls for it.
 */
package com.rallevik.dynamicisland;

import app.island.util.IslandUtils;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import app.ui.ThemedActivity;
import app.island.SeekListener;
import app.island.NativeAdView;
import app.island.SeekRowView;
import app.island.StyledTextView;
import app.island.AdBannerView;
import app.ads.AdManager;
import app.ads.DefaultAdListener;
import app.ads.UiUtils;
import app.island.main.ads.NativeAdListener;
import app.helper.common.text.StringUtils;
import app.view.base.layout.helpers.RootViews;

import com.rallevik.dynamicisland.service.ServiceControl;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class ActivityPosition extends ThemedActivity {

    /**
     * Stores the anchor under "location_dynamic" and then sends it as command 5. The radio
     * listeners pass 0 for left, 1 for centre and 2 for right.
     */
    public void setLocation(int which) {
        SharedPreferences.Editor edit = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
        edit.putInt("location_dynamic", which).apply();

        sendServiceCommand(5, which);
    }

    /**
     * This is an inner, non-static view, so its listeners can call the activity's
     * sendServiceCommand, setLocation and onBackPressed. Children appear top to bottom in the
     * order they are added: header row, location card, native ad, size card, banner. The cards
     * land in that order because createCardContainer adds each card to this layout at the moment
     * it is called.
     */
    public class SettingsLayout extends LinearLayout {
        public SettingsLayout(final Context context) {
            super(context);

            setOrientation(LinearLayout.VERTICAL);

            // Every size scales with the smaller screen side. At 1080 px PADDING is 36, so the
            // back button is 144 px square.
            final int MIN_SCREEN_DIM = UiUtils.getMinScreenDimension(context);

            final int PADDING = MIN_SCREEN_DIM / 30;


            LinearLayout layTop = new LinearLayout(context);
            layTop.setOrientation(LinearLayout.HORIZONTAL);
            layTop.setGravity(Gravity.CENTER_VERTICAL);
            addView(layTop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            ImageView btnBack = new ImageView(context);
            btnBack.setImageResource(R.drawable.ic_arrow_back);
            btnBack.setPadding(PADDING, PADDING, PADDING, PADDING);
            btnBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            layTop.addView(btnBack, PADDING * 4, PADDING * 4);

            StyledTextView txtDisplay = new StyledTextView(context);
            txtDisplay.applyStyle(600, 6.0f);
            txtDisplay.setTextColor(getResources().getColor(R.color.flat_blue));
            txtDisplay.setText(R.string.display);
            layTop.addView(txtDisplay, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            StyledTextView txtLocSizeLabel = new StyledTextView(context);
            txtLocSizeLabel.applyStyle(500, 4.3f);
            txtLocSizeLabel.setText(R.string.size);
            txtLocSizeLabel.setTextColor(Color.BLACK);
            txtLocSizeLabel.setPadding(PADDING, PADDING, PADDING, 0);

            final RadioButton rb_left;
            final RadioButton rb_center;
            RadioButton rv_right;

            // One listener serves all four rows. During a drag the service sees command 8 when it
            // begins, then a stream of 3, 4, 6 or 7 while it moves, then 9 before the final value
            // is saved.
            SeekListener locSeek = new SeekListener() {
                @Override
                public void onSeekReleased(View seekRow, long newValue) {

                    // Sent on every release, whichever row it came from, and before any preference
                    // is written.
                    sendServiceCommand(9, 0);

                    SharedPreferences.Editor edit;
                    final int intValue = (int) newValue;

                    // Rows are told apart only by the string resource bound as their title. A new
                    // row therefore needs a matching case both here and in onSeekChanged.
                    switch (((SeekRowView)seekRow).getTitle()) {
                        case R.string.height:
                            edit = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
                            // Height and width go through StringUtils.absoluteSize with the same 4/100
                            // and 3/10 fractions that onSeekChanged uses as base offsets.
                            edit.putInt("height_dynamic", StringUtils.absoluteSize(MIN_SCREEN_DIM, 4, 100, intValue)).apply();
                            break;
                        case R.string.width:
                            edit = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
                            edit.putInt("width_dynamic", StringUtils.absoluteSize(MIN_SCREEN_DIM, 3, 10, intValue)).apply();
                            break;
                        case R.string.x:
                            IslandUtils.saveDynamicX(getContext(), intValue);
                            break;
                        case R.string.y:
                            edit = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
                            edit.putInt("y_dynamic", intValue).apply();
                            break;
                    }

                }

                @Override
                public void onSeekChanged(View seekRow, long newValue) {
                    final int intValue = (int) newValue;
                    switch (((SeekRowView)seekRow).getTitle()) {
                        case R.string.height:
                            // Width and height rows hold only the part above a base. With a
                            // minimum side of 1080, height sends 43 + value and width sends 324 +
                            // value.
                            sendServiceCommand(4, 4 * MIN_SCREEN_DIM / 100 + intValue);
                            break;
                        case R.string.width:
                            sendServiceCommand(3, 3 * MIN_SCREEN_DIM / 10 + intValue);
                            break;
                        case R.string.x:
                            // X and Y values pass through unchanged.
                            sendServiceCommand(6, intValue);
                            break;
                        case R.string.y:
                            sendServiceCommand(7, intValue);
                            break;
                    }

                }

                @Override
                public void onSeekStarted() {
                    sendServiceCommand(8, 0);
                }
            };

            final SeekRowView windowW = new SeekRowView(context);

            // Long copy of MIN_SCREEN_DIM, so the width and height arithmetic below is done in
            // long.
            final long DISPLAY_W = MIN_SCREEN_DIM;

            // The location card is added to this layout now, above the native ad added next. The
            // CHANGING transition animates the card when the X row is shown or hidden.
            LinearLayout layLoc = createCardContainer(context);
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            layLoc.setLayoutTransition(layoutTransition);
            layLoc.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));

            NativeAdView mNative = new NativeAdView(context);
            LayoutParams ln_ad = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ln_ad.setMargins(PADDING, 0, PADDING, 0);
            addView(mNative, ln_ad);

            StyledTextView txtLocLabel = new StyledTextView(context);
            txtLocLabel.applyStyle(500, 4.3f);
            txtLocLabel.setText(R.string.location);
            txtLocLabel.setTextColor(Color.BLACK);
            txtLocLabel.setPadding(PADDING, PADDING, PADDING, 0);

            final SeekRowView dynamicX = new SeekRowView(context);

            // The X row is bound with the minimum screen side and the saved "x_dynamic", which is
            // 0 if unset.
            dynamicX.bind(R.string.x, DISPLAY_W, context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("x_dynamic", 0));
            dynamicX.setOnSeekBarChangeListener(locSeek);
            layLoc.addView(dynamicX, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            final SeekRowView dynamicY = new SeekRowView(context);
            // The Y row gets 11/10 of the screen height, for example 2640 on a 2400 px tall
            // display, and starts from "y_dynamic".
            dynamicY.bind(R.string.y, getResources().getDisplayMetrics().heightPixels * 11L / 10L, context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("y_dynamic", 0));
            dynamicY.setOnSeekBarChangeListener(locSeek);
            layLoc.addView(dynamicY, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // Inflated with no parent, so settingParams supplies the layout params when the view
            // is added below.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_radio, null);
            LayoutParams settingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            settingParams.setMargins(PADDING, 0, PADDING, 0);
            layLoc.addView(layout, settingParams);

            rb_left = layout.findViewById(R.id.rb_left);
            rb_center = layout.findViewById(R.id.rb_center);
            rv_right = layout.findViewById(R.id.rv_right);

            // Defaults to 1, so a first run shows the centred choice and hides the X row.
            int dynamicLocation = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("location_dynamic", 1);

            // Centred mode hides the X row, as the center radio listener does.
            dynamicX.setVisibility(dynamicLocation == 1 ? View.GONE : View.VISIBLE);

            // The saved choice is checked before the listeners are attached. Restoring it
            // therefore sends no command and counts no click.
            if(dynamicLocation == 0)
                rb_left.setChecked(true);
            else if(dynamicLocation == 1)
                rb_center.setChecked(true);
            else
                rv_right.setChecked(true);


            // Each listener acts only when its own button becomes checked. Calls for a button
            // being unchecked pass b as false and do nothing.
            rb_left.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        IslandUtils.countButtonClick(ActivityPosition.this);
                        setLocation(0);

                        dynamicX.setVisibility(View.VISIBLE);
                    }
                }
            });
            rb_center.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        IslandUtils.countButtonClick(ActivityPosition.this);
                        setLocation(1);
                        // centered: the horizontal offset is hidden and reset to zero
                        dynamicX.setVisibility(View.GONE);
                        // Resetting both the seek position and the saved X means a later switch to
                        // left or right starts from an offset of 0.
                        dynamicX.seekBar.setPos(0L);
                        IslandUtils.saveDynamicX(getContext(), 0);
                    }
                }
            });
            rv_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        IslandUtils.countButtonClick(ActivityPosition.this);
                        setLocation(2);
                        dynamicX.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The size card is created after the native ad, so it sits below it.
            LinearLayout layLocSize = createCardContainer(context);

            // The width row spans 6/10 of the minimum side and starts at the saved width minus the
            // 3/10 base. At 1080 with a saved width of 500, the row shows 176 and onSeekChanged
            // sends 324 + 176 = 500 back.
            windowW.bind(R.string.width, 6 * DISPLAY_W / 10, IslandUtils.getDynamicWidth(context) - 3 * DISPLAY_W / 10);
            windowW.setOnSeekBarChangeListener(locSeek);
            layLocSize.addView(windowW, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            SeekRowView windowH = new SeekRowView(context);
            // Height spans 1/10 of the minimum side above a 4/100 base. At 1080 a saved height of
            // 100 shows as 57 and is sent back as 43 + 57.
            windowH.bind(R.string.height, MIN_SCREEN_DIM / 10, IslandUtils.getDynamicHeight(context) - 4 * DISPLAY_W / 100);
            windowH.setOnSeekBarChangeListener(locSeek);
            layLocSize.addView(windowH, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            layLocSize.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));

            // Added last, so the banner sits at the bottom of the scrolled content.
            final AdBannerView adView = new AdBannerView(context);
            ln_ad = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ln_ad.setMargins(0, PADDING, 0, 0);
            addView(adView, ln_ad);
        }

        /**
         * Wraps a vertical LinearLayout in a CardView, attaches the card to this SettingsLayout at
         * once and returns the inner layout to hold rows. At 1080 the card gets radius 36,
         * elevation 12, margins of 36 on three sides and 18 below.
         */
        public final LinearLayout createCardContainer(Context ctx) {
            int min = UiUtils.getMinScreenDimension(ctx);

            int m = min / 30;

            CardView card = new CardView(ctx);
            card.setRadius((float) min / 30);
            card.setCardElevation((float) min / 90);

            LinearLayout container = new LinearLayout(ctx);
            container.setOrientation(LinearLayout.VERTICAL);

            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.setMargins(m, m, m, m / 2);

            addView(card, p);
            card.addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            return container;
        }
    }

    /**
     * Every service command is a fresh startService call carrying a code in "data_notification"
     * and an int in "data_value". Codes sent from this screen: 3 width, 4 height, 5 location, 6 x,
     * 7 y, 8 when a seek starts, 9 when a drag is committed.
     */
    public void sendServiceCommand(int command, int value) {
        // A new Intent is built for each call, so extras from an earlier command never carry over.
        Intent intent = new Intent(this, ServiceControl.class);
        intent.putExtra("data_notification", command);
        intent.putExtra("data_value", value);
        this.startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scro = new ScrollView(this);
        scro.setBackgroundColor(getResources().getColor(R.color.dark_background));
        // fillViewport lets the content stretch to the screen height when it is shorter than the
        // view.
        scro.setFillViewport(true);
        // Built here, so every view and its listeners exist before setContentView.
        SettingsLayout root = new SettingsLayout(this);
        scro.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RootViews.prepare(scro);
        setContentView(scro);

        AdManager.loadBanner(this, IslandUtils.getConsentStatus(this));

        ConsentStatus consentStatus = IslandUtils.getConsentStatus(this);

        if(getResources().getString(R.string.nativeBannerID_applovin) != null){
            AdRequest.Builder builder = new AdRequest.Builder();
            // For non-personalized consent the request carries the AdMob adapter extra "npa" set
            // to "1", which asks for non-personalized ads.
            if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)){
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            AdRequest adRequest = builder.build();
            // Loaded native ads go to a NativeAdListener bound to this activity, and ad events go
            // to DefaultAdListener.
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativeID_admob))
                    .forNativeAd(new NativeAdListener(ActivityPosition.this))
                    .withAdListener(new DefaultAdListener())
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader.loadAd(adRequest);
        }

        // Opening this screen is counted through the same countButtonClick call as a radio choice.
        IslandUtils.countButtonClick(this);
    }
}
