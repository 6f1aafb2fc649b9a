// Stand-in for the Google Mobile Ads SDK's InitializationStatus (read by no caller).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
