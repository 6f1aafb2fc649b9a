package app.island;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.rallevik.dynamicisland.R;

/**
 * Click listener holding the row it was created for: the Fahrenheit button.
 */
public class ActionClickListener implements View.OnClickListener {

    public final IconTextRow row;

    public ActionClickListener(IconTextRow iconTextRow) {
        row = iconTextRow;
    }

    @Override
    public void onClick(View v) {
        choose(row, true);
    }

    /**
     * Stores the unit ("temp_value" is true for Celsius) and highlights its button as
     * ActivityApp's constructor does: white tint and the "choose" background, the other greyed.
     */
    public static void choose(IconTextRow row, boolean fahrenheit) {
        row.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("temp_value", !fahrenheit).apply();
        row.selected = fahrenheit;
        row.icons[0].setColorFilter(fahrenheit ? Color.WHITE : Color.parseColor("#454545"));
        row.icons[1].setColorFilter(fahrenheit ? Color.parseColor("#454545") : Color.WHITE);
        row.icons[0].setBackgroundResource(fahrenheit ? R.drawable.bg_left_choose_setting : R.drawable.bg_left_setting);
        row.icons[1].setBackgroundResource(fahrenheit ? R.drawable.bg_right_setting : R.drawable.bg_right_choose_setting);
    }
}
