// Stand-in for the colour picker library's flower renderer: dots growing from the centre outward.
package c.g.a.l;

public class d_2 extends c_2 {
    @Override
    protected float dotRadius(float s, float step) {
        return step * (0.2f + 0.4f * s);
    }
}
