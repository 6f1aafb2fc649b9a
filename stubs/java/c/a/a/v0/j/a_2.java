// Stand-in for one of Lottie's animatable values, built from a keyframe list it does not animate.
package c.a.a.v0.j;

import java.util.List;

public class a_2 {

    public a_2(List<?> keyframes) {
    }
}
