/*
 * Turns a click on a wind option row into a speed selection: it reads the row's speed field at
 * click time and passes it to the callback.
 */
package app.dialog;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {

    public final WindSpeedDialog.WindOptionView option;
    public final WindSpeedListener callback;

    public OptionClickListener(WindSpeedDialog.WindOptionView optionView, WindSpeedListener click) {
        this.option = optionView;
        this.callback = click;
    }

    @Override
    public void onClick(View v) {
        callback.onSpeedSelected(option.speed);
    }
}
