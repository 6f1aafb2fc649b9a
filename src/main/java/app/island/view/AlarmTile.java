/*
 * Builds an alarm icon and a white text label for a tile, and opens the system alarm list when
 * asked. openAlarms first makes sure SET_ALARM is granted, requesting it through Dexter when it is
 * missing and rerunning itself on grant, then launches the show-alarms intent through
 * startActivitySafely.
 */
package app.island.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.AlarmClock;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.island.StyledTextView;
import app.island.util.IslandUtils;

import com.rallevik.dynamicisland.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.safedk.android.utils.Logger;

public class AlarmTile {

    public final Context context;

    public final ImageView icon;
    public final StyledTextView label;

    public AlarmTile(Context context) {
        this.context = context;

        icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_alarm);
        icon.setAdjustViewBounds(true);

        label = new StyledTextView(context);
        label.setTextColor(Color.WHITE);
        label.applyStyle(400, 3.5f);
        label.setGravity(Gravity.CENTER_VERTICAL);
    }

    public static void startActivitySafely(Context context, @Nullable Intent intent) {
        // The log line is written before the null check, so it appears even when intent is null
        // and nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }

    public void openAlarms() {
        // Without the permission the method returns right after starting the request; the alarm
        // screen opens only from the grant callback, which reenters this method and then passes
        // the check.
        if (!IslandUtils.hasPermission(context, Manifest.permission.SET_ALARM)) {
            Dexter.withContext(context)
                    .withPermission(Manifest.permission.SET_ALARM)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                            openAlarms();
                        }
                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                            // Continues the request straight away instead of showing a rationale
                            // first.
                            permissionToken.continuePermissionRequest();
                        }
                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse p1) {}
                    })
                    .check();
            return;
        }
        // If no app handles the show-alarms action, the ActivityNotFoundException is swallowed and
        // the call does nothing.
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            // The new-task flag is needed because context may be a non-Activity context such as a
            // service, and startActivity from there can throw without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        } catch (ActivityNotFoundException e) {
        }

    }
}
