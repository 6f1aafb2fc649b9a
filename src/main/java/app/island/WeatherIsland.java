/*
 * A black rounded panel that holds one image view. It starts transparent and collapsed to a small
 * pill, and setShow animates it between that state and full size. The scale pivot sits at the top
 * center of the content width, so the panel opens downward. setWeather hides the image for null
 * data. Otherwise it draws a plain black bitmap and loads it into the image through Glide with
 * rounded corners. An outside touch collapses the panel, and when the collapse ends the callback
 * from setViewHideResult is called.
 */
package app.island;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.UiUtils;
import app.weather.model.WeatherData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class WeatherIsland extends RelativeLayout {
    public final float collapsedScaleX;
    public float collapsedScaleY = 0;
    public final ImageView icon;
    public IslandHideCallback hideCallback;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The collapsed vertical scale needs the measured height, so it is computed on first layout
        if (collapsedScaleY == 0) collapsedScaleY = UiUtils.getMinScreenDimension(getContext()) * 8.7f / 100 / getHeight();
    }

    public void setWeather(WeatherData weatherData) {
        if (weatherData != null) {
            icon.setVisibility(VISIBLE);

            int minSide = UiUtils.getMinScreenDimension(getContext());

            RequestManager glide = Glide.with(getContext());

            int maxWidth = UiUtils.getMinScreenDimension(getContext()) * 4 / 5;
            // The bitmap is at least 1000 px wide. A 1080 px side gives 864, which is raised to
            // 1000, so the height is 1000 * 240 / 512 = 468.
            maxWidth = Math.max(1000, maxWidth);
            int maxHeight = maxWidth * 240 / 512;

            Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.WHITE);

            glide.load(bitmap)
                    .apply(new RequestOptions().transform(new RoundedCorners(minSide * 13 / 100)))
                    .into(icon);

            return;
        }

        icon.setVisibility(GONE);
    }

    public WeatherIsland(Context context) {
        super(context);

        int width = UiUtils.getMinScreenDimension(context);
        setBackground(UiUtils.createRoundedDrawable(Color.BLACK, 6.5f * width / 100));

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // For a 1080 px side the padding is 28 px, which leaves a content width of 1024 and an
        // image height of 480.
        int padding = (int) (2.6f * width / 100);

        addView(icon, LayoutParams.MATCH_PARENT, (int) (240f * (width - 2f * padding) / 512));

        // Horizontal scale of the collapsed pill relative to the expanded content width
        collapsedScaleX = (8.7f * width / 100 * 2 + 29f * width / 100) / (width - 2f * padding);

        setPivotX((width - 2f * padding) / 2);
        setPivotY(0);

        // With those numbers, collapsedScaleX is (187.92 + 313.2) / 1024, about 0.49.
        setScaleX(collapsedScaleX);
        // collapsedScaleY is still 0 at this point, so the view starts with no height until
        // setShow(true) scales it to 1.
        setScaleY(collapsedScaleY);

        setAlpha(0f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, and only an outside touch collapses the panel.
        if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
            return true;
        }

        setShow(false);
        return true;
    }

    public void setShow(boolean isShow) {
        ViewPropertyAnimator animator;

        if (isShow) {
            // The view is made visible first so the grow animation can be seen. The animation
            // waits 100 ms and then runs for 400 ms while decelerating.
            setVisibility(VISIBLE);
            animator = animate().scaleY(1).scaleX(1).alpha(1).setDuration(400).setStartDelay(100).setInterpolator(new DecelerateInterpolator(2));
        } else {
            animator = animate().scaleY(collapsedScaleY).scaleX(collapsedScaleX).alpha(0).setDuration(300).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                    // hideCallback is called without a null check, so setViewHideResult must be
                    // called before any hide finishes.
                    hideCallback.onHide();
                }
            });
        }

        animator.start();
    }

    public void setViewHideResult(IslandHideCallback hideCallback) {
        this.hideCallback = hideCallback;
    }
}
