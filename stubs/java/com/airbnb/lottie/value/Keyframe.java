// Stand-in for Lottie's Keyframe: the element type of a keyframe list.
package com.airbnb.lottie.value;

public class Keyframe<T> {
}
