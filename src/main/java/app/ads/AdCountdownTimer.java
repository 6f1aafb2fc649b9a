/*
 * Counts down while a loading HUD is on screen and writes the remaining whole seconds into the
 * HUD's details text on each tick. When the countdown ends, it stores the loaded interstitial in
 * AdManager's shared field, shows the ad on the given activity and dismisses the HUD.
 */
package app.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

import ui.progress.hud.ProgressHud;

public class AdCountdownTimer extends CountDownTimer {
  public final InterstitialAd ad;
  public final ProgressHud parent;
  public final Activity activity;

  @Override
  public void onTick(long millisUntilFinished) {
    // Shows the remaining seconds as the HUD's details label.
    String label = (millisUntilFinished / 1000) + " seconds left";
    // The label is stored on the dialog even when its text view is null. Integer division
    // truncates, so 1500 ms left reads "1 seconds left".
    ProgressHud.ProgressDialog hudDialog = parent.progressDialog;
    hudDialog.detailsLabel = label;
    TextView detailsText = hudDialog.detailsText;
    if (detailsText != null) {
      if (label != null) {
        detailsText.setText(label);
        hudDialog.detailsText.setVisibility(View.VISIBLE);
      } else {
        detailsText.setVisibility(View.GONE);
      }
    }
  }

  public AdCountdownTimer(InterstitialAd ad, ProgressHud parent, Activity activity,
      long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.ad = ad;
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    // The ad is stored in the static field before it is shown.
    AdManager.interstitialAd = ad;
    SpecialsBridge.interstitialAdShow(ad, activity);
    parent.dismiss();
  }
}
