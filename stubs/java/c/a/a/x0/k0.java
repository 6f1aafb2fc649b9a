// Stand-in for Lottie's ValueParser: the type of a keyframe value parser.
package c.a.a.x0;

public interface k0<T> {
}
