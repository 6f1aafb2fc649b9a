/*
 * Creates a card aligned to this layout's bottom and fills it with the inflated ad container
 * layout, so the ad content sits at the bottom edge.
 */
package app.island;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.rallevik.dynamicisland.R;

public class AdBannerView extends RelativeLayout {

    public AdBannerView(Context context) {
        super(context);

        removeAllViews();
        CardView cardView = new CardView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(cardView, params);

        // Inflated with a null parent, so the layout root's own size params are dropped; the
        // card's addView supplies the match-parent size instead.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.include_ad_container, null);
        cardView.addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
