/*
 * Once the switch's fade to the off state ends, reports the switch's current checked value to the
 * owning menu item's status listener; the callback must be a MenuItemView.ToggleOwnerListener, or
 * the cast throws.
 */
package app.island;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ToggleOffEndListener extends AnimatorListenerAdapter {
	public final ToggleSwitch toggle;

	public ToggleOffEndListener(ToggleSwitch toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (toggle.callback != null) {
			boolean checked = toggle.checked;
			MenuItemView.ToggleOwnerListener callback = ((MenuItemView.ToggleOwnerListener) toggle.callback);
			callback.owner.statusListener.onStatusChanged(callback.owner, checked);
		}
	}
}
