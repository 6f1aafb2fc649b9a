// Stand-in for the Google Mobile Ads SDK's NativeAd: a blank ad, its headline empty.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public String getHeadline() {
        return "";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
