// Stand-in for the colour picker library's simple renderer: even dots.
package c.g.a.l;

public class e_2 extends c_2 {
    @Override
    protected float dotRadius(float s, float step) {
        return step * 0.45f;
    }
}
