// Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that keeps the request
// it last loaded in `request` (the real view has no getter for it).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Fetches nothing, unlike the SDK's view, which loads and shows a banner.
        request = adRequest;
    }

    public void destroy() {
    }
}
