// Stand-in for Lottie's LottieComposition, only passed along by the keyframe helpers.
package c.a.a;

public class d0 {
}
