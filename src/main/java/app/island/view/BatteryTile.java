/*
 * Keeps battery state for a tile and renders it. updateBattery reads the last battery broadcast
 * into level and charging, writes the percentage into levelLabel, and paints a new square bitmap
 * into icon. The bitmap is clipped to a shape from vector path data, filled faintly with a green
 * gradient, then filled solidly over the level's share of its width. chargingLabel only holds
 * fixed text.
 */
package app.island.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.BatteryManager;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.PathParser;

import app.ads.UiUtils;
import app.island.StyledTextView;

import com.rallevik.dynamicisland.R;

public class BatteryTile {

    public final ImageView icon;
    public final StyledTextView levelLabel;
    public final StyledTextView chargingLabel;
    /**
     * Last known percentage; it keeps its previous value when no battery broadcast is available.
     */
    public int level;
    public boolean charging;

    public BatteryTile(Context context) {

        chargingLabel = new StyledTextView(context);
        chargingLabel.setTextColor(Color.WHITE);
        chargingLabel.applyStyle(400, 3.5f);
        chargingLabel.setText(R.string.charging);
        chargingLabel.setGravity(Gravity.CENTER_VERTICAL);

        levelLabel = new StyledTextView(context);
        levelLabel.setTextColor(Color.parseColor("#89f57e"));
        levelLabel.applyStyle(400, 3.5f);
        levelLabel.setGravity(Gravity.CENTER_VERTICAL);

        icon = new ImageView(context);
        icon.setAdjustViewBounds(true);

    }


    public void updateBattery(@NonNull Context context) {
        // A null receiver registers nothing and returns the sticky ACTION_BATTERY_CHANGED intent,
        // or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            // Turns the raw level into a percent with integer division: level 45 of scale 100
            // gives 45, and level 3 of scale 7 gives 42.
            level = (batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        levelLabel.setText(level + "%");

        // The icon side is 9.1% of the shorter screen side, so 1080 px gives 98.
        int size = (int) (9.1f * UiUtils.getMinScreenDimension(context) / 100);

        android.graphics.Path path = new android.graphics.Path();
        path.addPath(PathParser.createPathFromPathData("M0 54c0-9.94 8.06-18 18-18h89.06c9.94 0 18 8.06 18 18v30.13c0 9.94-8.06 18-18 18h-89.06c-9.94 0-18-8.06-18-18z"));
        path.addPath(PathParser.createPathFromPathData("M129.38 59.13c0-1.66 1.34-3 3-3h2.63c1.66 0 3 1.34 3 3v19.88c0 1.66-1.34 3-3 3h-2.63c-1.66 0-3-1.34-3-3z"));

        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        RectF bounds = new RectF();
        float scale;
        path.computeBounds(bounds, true);
        // Adding left and top twice keeps the path's offset as a margin on both sides; with size
        // 98 and a larger extent of 140 units, scale is 0.7.
        scale = size / Math.max(bounds.width() + bounds.left * 2, bounds.height() + bounds.top * 2);
        canvas.scale(scale, scale);
        canvas.clipPath(path);
        // The clip stays fixed in scaled coordinates, so undoing the scale lets the fills below
        // use pixel coordinates.
        canvas.scale(1 / scale, 1 / scale);

        // battery level background
        Paint battery = new Paint(Paint.ANTI_ALIAS_FLAG);
        battery.setShader(new LinearGradient(0, 0, size, 0, new int[]{Color.parseColor("#88f9b7"), Color.parseColor("#8ff973"), Color.parseColor("#67f222")}, null, Shader.TileMode.CLAMP));
        battery.setAlpha(100);
        canvas.drawPaint(battery);
        battery.setAlpha(255);
        // The solid fill covers the level's share of the width, so level 45 at size 98 fills 44.1
        // px.
        canvas.drawRect(0, 0, size * level / 100f, size, battery);

        icon.setImageBitmap(bmp);
    }


}
