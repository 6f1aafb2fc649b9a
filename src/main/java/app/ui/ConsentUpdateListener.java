/*
 * Reacts to a consent information update on the splash screen. For a request in the EEA or from an
 * unknown location, it loads the consent form when no choice is known, or saves a choice already
 * made. After every successful update it marks the policy applied. A failed update does nothing.
 */
package app.ui;

import app.island.util.IslandUtils;

import com.rallevik.dynamicisland.ActivitySplash;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ActivitySplash activity;

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public void onFailedToUpdateConsentInfo(String reason) {
    }

    public ConsentUpdateListener(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (ConsentInformation.getInstance(this.activity.getBaseContext()).loadConsentData().isRequestLocationInEeaOrUnknown) {
            // An unknown status loads the form; a choice already made is stored as it is.
            if (consentStatus == ConsentStatus.UNKNOWN) {
                ActivitySplash.loadConsentForm(this.activity);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.PERSONALIZED) {
                IslandUtils.saveConsentStatus(this.activity, consentStatus);
            }
        }
        // This runs even outside the EEA and while the form is still pending, so the flag is set
        // before the user answers.
        IslandUtils.setPolicyApplied(this.activity);
    }
}
