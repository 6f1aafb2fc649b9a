package app.island;

import android.view.View;

/**
 * Click listener holding the row it was created for: the Celsius button.
 */
public class SecondaryClickListener implements View.OnClickListener {

    public final IconTextRow row;

    public SecondaryClickListener(IconTextRow iconTextRow) {
        row = iconTextRow;
    }

    @Override
    public void onClick(View v) {
        ActionClickListener.choose(row, false);
    }
}
