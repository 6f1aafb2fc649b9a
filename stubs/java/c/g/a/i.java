// Stand-in for the colour picker library's R.layout: the ids of its resources, here in stubs/res.
package c.g.a;

public class i {
    public static final int color_edit = com.rallevik.dynamicisland.R.layout.color_edit;
    public static final int color_preview = com.rallevik.dynamicisland.R.layout.color_preview;
    public static final int color_selector = com.rallevik.dynamicisland.R.layout.color_selector;
}
