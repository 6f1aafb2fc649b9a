/*
 * Tracks an app-open ad's full-screen lifecycle for AppOpenManager. Showing sets the shared
 * isShowingAd flag. Dismissal clears the ad and the flag, then fetches the next ad. A failure to
 * show changes no state.
 */
package app.ads;

import com.rallevik.dynamicisland.utils.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {
  public final AppOpenManager appOpenManager;

  @Override
  public void onAdDismissedFullScreenContent() {
    appOpenManager.appOpenAd = null;
    AppOpenManager.isShowingAd = false;
    appOpenManager.fetchAd();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {

    AppOpenManager.isShowingAd = true;
  }

  public AppOpenCallback(AppOpenManager appOpenManager1) {
    appOpenManager = appOpenManager1;
  }
}
