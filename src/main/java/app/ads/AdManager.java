/*
 * Loads AdMob ads for an activity. loadInterstitial shows a spinning "Loading Ads" HUD and
 * requests an interstitial. On success it passes the ad and the HUD to an AdCountdownTimer, which
 * shows the ad when the countdown ends and then dismisses the HUD. On failure it clears the stored
 * ad and dismisses the HUD. loadBanner loads a banner into the activity's adView. Both methods add
 * the "npa" extra when consent is non-personalized.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallevik.dynamicisland.R;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ui.progress.hud.DelayedShowRunnable;
import ui.progress.hud.ProgressHud;

public class AdManager {

  /**
   * Set by AdCountdownTimer when an ad is shown, and cleared when an interstitial load fails.
   */
  public static InterstitialAd interstitialAd = null;
  public static AdView bannerAdView = null;

  public static void loadInterstitial(final Activity activity, ConsentStatus status) {
    try {
      final ProgressHud loadingDialog = new ProgressHud(activity);
      loadingDialog.setStyle(ProgressHud.Style.SPIN_INDETERMINATE);
      ProgressHud.ProgressDialog hudDialog = loadingDialog.progressDialog;
      hudDialog.label = "Loading Ads";
      TextView labelText = hudDialog.labelText;
      if (labelText != null) {
        labelText.setText("Loading Ads");
        hudDialog.labelText.setVisibility(View.VISIBLE);
      }
      // The user can cancel the HUD, but no listener stops the request, so a later onAdLoaded
      // still starts the countdown and shows the ad.
      loadingDialog.progressDialog.setCancelable(true);
      loadingDialog.progressDialog.setOnCancelListener(null);
      loadingDialog.animateSpeed = 2;
      loadingDialog.dimAmount = 0.5f;
      Dialog dialog = loadingDialog.progressDialog;
      // The HUD is shown only if it is not already showing. A zero graceTimeMs shows it at once;
      // otherwise a Handler shows it after that delay.
      if (dialog == null || !dialog.isShowing()) {
        loadingDialog.finished = false;
        // Show right away, or after the grace time if one is set.
        if (loadingDialog.graceTimeMs == 0) {
          loadingDialog.progressDialog.show();
        } else {
          (loadingDialog.graceTimer = new Handler()).postDelayed(
              new DelayedShowRunnable(loadingDialog), loadingDialog.graceTimeMs);
        }
      }
      AdRequest.Builder builder = new AdRequest.Builder();
      // Request non-personalized ads when the user has not consented to personalized ones.
      if (status.equals(ConsentStatus.NON_PERSONALIZED)) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
      }

      // Build the ad request.
      AdRequest adRequest = builder.build();

      InterstitialAd.load(activity, activity.getResources()
          .getString(R.string.intersID_admob), adRequest, new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
          // With 1500 ms in steps of 1000 ms, the timer usually ticks once at about 1500 ms left,
          // then finishes about 1.5 s after loading and shows the ad.
          new AdCountdownTimer(interstitialAd, loadingDialog, activity, 1500, 1000).start();

          Log.i("ContentValues", "onAdLoaded");

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
          Log.d("ContentValues", loadAdError.toString());
          // This clears the shared static AdManager.interstitialAd, not a local variable.
          interstitialAd = null;
          loadingDialog.dismiss();
        }
      });

    } catch (Exception e) {
      // Only exceptions from building the HUD or starting the load land here; callbacks that run
      // later are outside this try.
      e.printStackTrace();
    }
  }

  public static void loadBanner(Activity activity, ConsentStatus status) {
    if (activity.getResources().getString(R.string.bannerID_admob) != null) {
      AdRequest.Builder builder = new AdRequest.Builder();
      if (status.equals(ConsentStatus.NON_PERSONALIZED)) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

      }
      // Build the ad request.
      AdRequest adRequest = builder.build();
      // Initiate a generic request to load it with an ad.
      bannerAdView = activity.findViewById(R.id.adView);
      bannerAdView.loadAd(adRequest);
      // If the activity is already destroyed, the banner is destroyed right after loadAd is
      // called.
      if (activity.isDestroyed()) {
        bannerAdView.destroy();
      }
    }
  }
}
