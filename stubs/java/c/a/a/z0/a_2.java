// Stand-in for Lottie's Keyframe: the element type of a keyframe list.
package c.a.a.z0;

public class a_2<T> {
}
