// Stand-in for the Google Mobile Ads SDK's LoadAdError (never raised: every request is filled).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
