// Stand-in for Play services' LocationRequest: the fix comes from the last known locations of
// LocationManager (see CurrentLocationCall), which answer at once, so priority, intervals and
// expiry govern nothing and are not kept.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    public LocationRequest setExpirationDuration(long expiration) {
        return this;
    }
}
