// Stand-in for Lottie's JsonReader, only passed along by the keyframe helpers.
package c.a.a.x0.l0;

public class c_2 {
}
