/*
 * Registers itself for every activity's lifecycle and, each time an activity starts, either shows
 * the held app-open ad or asks for one. fetchAd builds the request, adding the non-personalized
 * flag from the stored consent, and stores the loaded ad in appOpenAd. onActivityStarted then
 * gives the ad an AppOpenCallback for this manager and shows it, unless isShowingAd is set.
 */
package com.rallevik.dynamicisland.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AppOpenCallback;
import app.island.util.IslandUtils;

import com.rallevik.dynamicisland.R;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps one app-open ad loaded and shows it, through AppOpenCallback, whenever an activity of
 * the app starts.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by all instances and survives between tests, which is why AdsTest
     * resets it.
     */
    public static boolean isShowingAd = false;

    public final Application application;
    public AppOpenAd appOpenAd = null;

    public AppOpenManager(Activity activity) {
        application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Loads a new ad unless one is already held. Non-personalized consent adds "npa" = "1".
     */
    public void fetchAd() {
        if (appOpenAd != null) {
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        if (IslandUtils.getConsentStatus(application).equals(ConsentStatus.NON_PERSONALIZED)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The ad unit id comes from the appOpenID_admob string resource; a failed load leaves
        // appOpenAd null, so the next activity start retries.
        AppOpenAd.load(application, application.getString(R.string.appOpenID_admob), builder.build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A first start after launch usually only fetches; a later start shows the ad that arrived
        // in the meantime.
        if (appOpenAd != null && !isShowingAd) {
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(activity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
