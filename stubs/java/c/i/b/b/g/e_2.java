// Stand-in for Play services' current-location call, on Android's LocationManager: answers the
// freshest last known location of the enabled providers, or null when there is none. A
// last-known lookup ends at once, so the request's settings and the token have nothing to govern.
package c.i.b.b.g;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import c.i.b.b.f.f.x;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

public class e_2 implements Consumer<TaskCompletionSource<Location>> {
    private final b_2 client;

    public e_2(b_2 client, x request, CancellationToken token) {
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
