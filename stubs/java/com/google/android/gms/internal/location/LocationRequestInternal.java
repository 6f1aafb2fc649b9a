// Stand-in for Play services' internal wrapper of a LocationRequest: the last-known lookup of
// com.google.android.gms.location.CurrentLocationCall needs none of its settings, so it keeps none.
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationRequest;

public class LocationRequestInternal {
    public boolean waitForAccurateLocation;

    public static LocationRequestInternal create(String tag, LocationRequest request) {
        return new LocationRequestInternal();
    }

    public void setMaxUpdateAgeMillis(long maxAge) {
    }
}
