// Stand-in for the colour picker library's R.dimen: the ids of its resources, here in stubs/res.
package c.g.a;

public class g {
    public static final int default_slider_height = com.rallevik.dynamicisland.R.dimen.default_slider_height;
}
