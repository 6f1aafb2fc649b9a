/*
 * Reacts to the splash screen's consent form events. When the form closes, a definite choice is
 * saved, the policy is marked applied, and after 2.5 seconds either onboarding or the main screen
 * starts. After the form loads, the listener displays the form through the form's own dialog, and
 * first checks the stored consent data.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import app.island.main.MainScreenTask;
import app.island.main.OnboardingTask;
import app.island.util.IslandUtils;

import com.rallevik.dynamicisland.ActivitySplash;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentFormShowListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.Timer;

/**
 * Consent form callbacks for the splash screen. Form errors and the opened event are ignored.
 */
public class ConsentFormCallback extends ConsentFormListener {
    public final ActivitySplash activity;

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormError(String reason) {
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormOpened() {
    }

    public ConsentFormCallback(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // UNKNOWN and any other status are not saved here, so closing the form without a choice
        // stores nothing new.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.PERSONALIZED) {
            IslandUtils.saveConsentStatus(this.activity, consentStatus);
        }
        // The policy flag is set whatever the outcome, even when no choice was saved.
        IslandUtils.setPolicyApplied(this.activity);
        // Both screens start after the same 2500 ms delay on a Timer's background thread;
        // meetsRequirements decides which one starts.
        if (!this.activity.meetsRequirements()) {
            new Timer().schedule(new OnboardingTask(this.activity), 2500L);
        } else {
            new Timer().schedule(new MainScreenTask(this.activity), 2500L);
        }
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormLoaded() {
        // Shows the loaded form full-screen; otherwise reports the reason to the form's listener.
        ConsentForm consentForm = this.activity.consentForm;
        ConsentFormListener listener;
        String message;
        // Any load state other than LOADED, such as one still in progress, leads to an error
        // report and not to display.
        if (consentForm.loadState != ConsentForm.LoadState.LOADED) {
            listener = consentForm.listener;
            message = "Consent form is not ready to be displayed.";
        } else {
            ConsentInformation information = ConsentInformation.getInstance(consentForm.context);
            boolean underAgeOfConsent;
            // The stored consent data is read while holding the ConsentInformation instance's
            // lock.
            synchronized (information) {
                underAgeOfConsent = information.loadConsentData().underAgeOfConsent;
            }
            if (underAgeOfConsent) {
                listener = consentForm.listener;
                message = "Error: tagged for under age of consent";
            } else {
                consentForm.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                consentForm.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The show listener is attached before show so that it receives the dialog's shown
                // event.
                consentForm.dialog.setOnShowListener(new ConsentFormShowListener(consentForm));
                consentForm.dialog.show();
                // If show leaves the dialog hidden, control falls through to the error report
                // below.
                if (consentForm.dialog.isShowing()) {
                    return;
                }
                listener = consentForm.listener;
                message = "Consent form could not be displayed.";
            }
        }
        // Each branch that reaches here has set both the listener and the message.
        listener.onConsentFormError(message);
    }
}
