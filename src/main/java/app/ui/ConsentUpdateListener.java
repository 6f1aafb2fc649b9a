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
        // Status is acted on only for requests located in the EEA or of unknown location.
        if (ConsentInformation.getInstance(this.activity.getBaseContext()).loadConsentData().isRequestLocationInEeaOrUnknown) {
            int ordinal = consentStatus.ordinal();
            // Ordinal 0 loads the form, ordinals 1 and 2 are stored as they are, and any other
            // ordinal is ignored.
            if (ordinal == 0) {
                ActivitySplash.loadConsentForm(this.activity);
            } else if (ordinal == 1 || ordinal == 2) {
                IslandUtils.saveConsentStatus(this.activity, consentStatus);
            }
        }
        // Runs for every status and region.
        IslandUtils.setPolicyApplied(this.activity);
    }
}
