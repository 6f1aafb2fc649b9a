// Stand-in for the Consent SDK's ConsentStatus: the user's ad-personalisation choice.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
