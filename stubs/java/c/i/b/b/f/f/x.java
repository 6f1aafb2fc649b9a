// Stand-in for Play services' internal wrapper of a LocationRequest: the last-known lookup of
// c.i.b.b.g.e_2 needs none of its settings, so it keeps none.
package c.i.b.b.f.f;

import com.google.android.gms.location.LocationRequest;

public class x {
    public boolean j;

    public static x l(String tag, LocationRequest request) {
        return new x();
    }

    public void m(long maxAge) {
    }
}
