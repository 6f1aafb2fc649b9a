// Stand-in for the Google Mobile Ads SDK's AdError (never raised: every request is filled).
package com.google.android.gms.ads;

public class AdError {
}
