// Stand-in for Lottie's KeyframesParser: parses nothing and gives no keyframes.
package c.a.a.x0;

import c.a.a.d0;
import c.a.a.x0.l0.c_2;
import c.a.a.z0.a_2;

import java.util.ArrayList;
import java.util.List;

public class t {

    public static <T> List<a_2<T>> a(c_2 reader, d0 composition, float scale, k0<T> parser, boolean multiDimensional) {
        return new ArrayList<>();
    }
}
