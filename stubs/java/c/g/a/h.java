// Stand-in for the colour picker library's R.id: the ids of its resources, here in stubs/res.
package c.g.a;

public class h {
    public static final int image_preview = com.rallevik.dynamicisland.R.id.image_preview;
}
