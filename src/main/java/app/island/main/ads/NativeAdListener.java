/*
 * Ad-load callback that renders a native ad's headline as a plain TextView inside the activity's
 * native_ad_container.
 */
package app.island.main.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevik.dynamicisland.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a loaded native ad, as its headline, in the screen's native ad card.
 */
public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;

    public NativeAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        // Clearing first keeps exactly one child even if ads load more than once, which AdsTest
        // checks.
        container.removeAllViews();
        container.addView(headline);
    }
}
