// Stand-in for Lottie's LottieComposition, only passed along by the keyframe helpers.
package com.airbnb.lottie;

public class LottieComposition {
}
