/*
 * Builds a fixed ad container: the include_native_ad_container layout is inflated and placed,
 * filling it, inside a CardView that spans the width and is centered horizontally.
 */
package app.island;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.rallevik.dynamicisland.R;

public class NativeAdView extends RelativeLayout {

    public NativeAdView(Context c) {
        super(c);
        
        removeAllViews();
        
        CardView cardView = new CardView(getContext());
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp0.addRule(CENTER_HORIZONTAL);
        addView(cardView, lp0);
        
        // Inflated with a null root, so the layout's own root params are not applied; the addView
        // below supplies the size instead.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.include_native_ad_container, null);
        cardView.addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
    }
}
