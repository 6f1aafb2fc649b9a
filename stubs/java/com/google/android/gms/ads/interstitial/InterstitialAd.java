// Stand-in for the Google Mobile Ads SDK's InterstitialAd: every load is filled with a blank ad on
// the main looper; the ad keeps the request it was loaded with in `request`.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public final AdRequest request;

    private InterstitialAd(AdRequest request) {
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adRequest)));
    }

    // A blank ad: nothing to draw, and the app sets no content callback on it.
    public void show(Activity activity) {
    }
}
