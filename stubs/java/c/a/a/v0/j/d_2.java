// Stand-in for one of Lottie's animatable values, built from a keyframe list it does not animate.
package c.a.a.v0.j;

import java.util.List;

public class d_2 {

    public d_2(List<?> keyframes) {
    }
}
