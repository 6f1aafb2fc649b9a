// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only its class keys the AdMob extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
