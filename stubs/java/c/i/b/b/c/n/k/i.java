// Stand-in for Play services' ListenerHolder: the app never reads a held listener back, so it
// keeps none.
package c.i.b.b.c.n.k;

import android.os.Looper;

public class i<L> {

    public i(Looper looper, L listener, String type) {
    }
}
