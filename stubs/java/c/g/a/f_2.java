// Stand-in for the colour picker library's colour-selected listener.
package c.g.a;

public interface f_2 {
    /** A colour was picked. */
    void a(int colour);
}
