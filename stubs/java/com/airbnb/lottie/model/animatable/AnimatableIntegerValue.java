// Stand-in for one of Lottie's animatable values, built from a keyframe list it does not animate.
package com.airbnb.lottie.model.animatable;

import java.util.List;

public class AnimatableIntegerValue {

    /**
     * Ignores keyframes, unlike Lottie.
     */
    public AnimatableIntegerValue(List<?> keyframes) {
    }
}
