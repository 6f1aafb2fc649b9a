// Stand-in for the Consent SDK's ConsentFormListener: a(status, adFree) closed, b(message) error,
// c() loaded, d() opened.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public abstract void a(ConsentStatus status, Boolean userPrefersAdFree);

    public abstract void b(String message);

    public abstract void c();

    public abstract void d();
}
