// Stand-in for the colour picker library's OK button listener: hands the colour picked in the
// dialog on. The callback type declares no method, so it goes to the wheel's listeners in t.
package c.g.a.k;

import android.content.DialogInterface;

import c.g.a.f_2;

public class b_2 implements DialogInterface.OnClickListener {
    private final c_2 builder;

    public b_2(c_2 builder, a_2 callback) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int colour = builder.c_4.getSelectedColor();
        for (f_2 listener : builder.c_4.t) {
            listener.a(colour);
        }
    }
}
