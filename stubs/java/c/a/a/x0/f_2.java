// Stand-in for one of Lottie's value parsers: its shared instance.
package c.a.a.x0;

public class f_2 implements k0<Object> {
    public static final f_2 a = new f_2();
}
