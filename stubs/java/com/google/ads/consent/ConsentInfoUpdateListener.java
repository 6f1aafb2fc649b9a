// Stand-in for the Consent SDK's ConsentInfoUpdateListener: a(status) updated, b(message) failed.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a(ConsentStatus status);

    void b(String message);
}
