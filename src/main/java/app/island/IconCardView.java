/*
 * Builds a rounded, elevated card holding a vertical container with one PreviewImageView that
 * shows the given drawable resource at full width.
 */
package app.island;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.rallevik.dynamicisland.R;

import app.ads.UiUtils;
import image.preview.widget.PreviewImageView;

public class IconCardView extends CardView {

    public IconCardView(Context context, int iconId) {
        super(context);

        // The radius is 1/30 and the elevation 1/90 of the shorter screen side, the same values
        // MenuCardView uses, so the cards look alike.
        setRadius(UiUtils.getMinScreenDimension(getContext()) / 30f);
        setCardElevation(UiUtils.getMinScreenDimension(getContext()) / 90f);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        PreviewImageView iconView = new PreviewImageView(context);
        iconView.setImageResource(iconId);
        container.addView(iconView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

}
