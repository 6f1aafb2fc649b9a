// Stand-in for Play services' SafeParcelReader.ParseException: a malformed-parcel error carrying
// its message.
package c.i.b.b.c.o.t;

import android.os.Parcel;

public class b_2 extends RuntimeException {

    public b_2(String message, Parcel parcel) {
        super(message);
    }
}
