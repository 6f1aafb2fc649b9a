// Stand-in for the Consent SDK's ConsentForm: a plain dialog with one button per option the builder
// allows; a choice is stored and reported to the listener as closed with that status.
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.net.URL;

public class ConsentForm {
    public enum LoadState { LOADED }

    public LoadState loadState;
    public final ConsentFormListener listener;
    public final Context context;
    public final Dialog dialog;

    private ConsentForm(Builder builder) {
        listener = builder.listener;
        context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        if (builder.personalizedAdsOption) {
            addOption(layout, "Personalised ads", ConsentStatus.PERSONALIZED);
        }
        if (builder.nonPersonalizedAdsOption) {
            addOption(layout, "Non-personalised ads", ConsentStatus.NON_PERSONALIZED);
        }
        dialog.setContentView(layout);
    }

    private void addOption(LinearLayout layout, String text, ConsentStatus status) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            ConsentInformation.getInstance(context).prefs.edit().putString("status", status.name()).apply();
            dialog.dismiss();
            listener.onConsentFormClosed(status, false);
        });
        layout.addView(button);
    }

    public void load() {
        loadState = LoadState.LOADED;
        // Reports loaded at once on the caller's thread, unlike the SDK's form, which first loads
        // its web page and may report an error.
        listener.onConsentFormLoaded();
    }

    public static class Builder {
        final Context context;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        /**
         * privacyUrl is ignored: unlike the SDK's form, no privacy policy link is shown.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
