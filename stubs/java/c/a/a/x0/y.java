// Stand-in for one of Lottie's value parsers: its shared instance.
package c.a.a.x0;

public class y implements k0<Object> {
    public static final y a = new y();
}
