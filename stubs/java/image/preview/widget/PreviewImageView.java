// Stand-in for the image preview library's PreviewImageView: an ImageView that scales its drawable
// to its full width, its height following the drawable's aspect ratio.
package image.preview.widget;

import android.content.Context;
import android.widget.ImageView;

public class PreviewImageView extends ImageView {
    public PreviewImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }
}
