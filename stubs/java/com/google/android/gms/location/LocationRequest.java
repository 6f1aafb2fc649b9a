// Stand-in for Play services' LocationRequest: the fix comes from the last known locations of
// LocationManager (see c.i.b.b.g.e_2), which answer at once, so priority, intervals and expiry
// govern nothing and are not kept.
package com.google.android.gms.location;

public class LocationRequest {

    public static LocationRequest l() {
        return new LocationRequest();
    }

    public void q(int priority) {
    }

    public void p(long interval) {
    }

    public void o(long fastestInterval) {
    }

    public void n(long expiration) {
    }
}
