// Stand-in for the Consent SDK's ConsentFormListener: the consent form's events.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    public abstract void onConsentFormError(String reason);

    public abstract void onConsentFormLoaded();

    public abstract void onConsentFormOpened();
}
