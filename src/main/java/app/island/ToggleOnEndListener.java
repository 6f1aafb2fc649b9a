/*
 * Runs when the fade to the on state ends and passes checked, as read at that moment, to the
 * owner's statusListener; a callback of any type other than MenuItemView.ToggleOwnerListener makes
 * the cast throw.
 */
package app.island;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ToggleOnEndListener extends AnimatorListenerAdapter {
   public final ToggleSwitch toggle;

   public ToggleOnEndListener(ToggleSwitch toggle) {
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
