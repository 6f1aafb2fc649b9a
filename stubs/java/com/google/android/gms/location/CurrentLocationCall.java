// Stand-in for Play services' current-location call, on Android's LocationManager: answers the
// freshest last known location of the enabled providers, or null when there is none. A
// last-known lookup ends at once, so the request's settings and the token have nothing to govern.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.internal.location.LocationRequestInternal;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

public class CurrentLocationCall implements Consumer<TaskCompletionSource<Location>> {
    private final FusedLocationProviderClient client;

    public CurrentLocationCall(FusedLocationProviderClient client, LocationRequestInternal request, CancellationToken token) {
        this.client = client;
    }

    @Override
    public void accept(TaskCompletionSource<Location> source) {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            source.setException(e);
            return;
        }
        source.setResult(best);
    }
}
