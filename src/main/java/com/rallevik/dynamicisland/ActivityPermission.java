/*
 * Walks the user through four grants in a fixed order: drawing over other apps, notification
 * listener access, calendar reading and the accessibility service. Each switch opens the matching
 * system settings screen or runtime prompt. Settings screens are launched through
 * permissionLauncher, whose result callback re-runs refreshPermissionState. That method highlights
 * the first missing grant and locks the ones before it as checked; onResume shows the Next button
 * only once all four pass. Next opens ActivityMain and finishes this screen.
 */
package com.rallevik.dynamicisland;

import app.island.util.IslandUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;

import app.shared.text.helper.StringUtils;

import com.rallevik.dynamicisland.service.MyServiceNotification;
import com.rallevik.dynamicisland.service.ServiceControl;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.safedk.android.utils.Logger;

public class ActivityPermission extends AppCompatActivity {

    /**
     * Registered in a field initializer, which runs during construction before the activity
     * starts, as registerForActivityResult requires. The result itself is ignored; the callback
     * only re-reads every permission.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            refreshPermissionState();
        }
    });

    /**
     * Looked up in onCreate; refreshPermissionState and onResume change their alpha, enabled and
     * checked states.
     */
    public LinearLayout drawerItem, notificationItem, calendarItem, accessibilityItem;
    public SwitchCompat drawerSwitch, notificationSwitch, calendarSwitch, accessibilitySwitch;
    /**
     * Made visible by onResume once refreshPermissionState returns true; nothing in this class
     * hides it again.
     */
    public RelativeLayout nextButton;

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission);

        drawerItem = findViewById(R.id.llEnableDrawer);
        notificationItem = findViewById(R.id.llEnableNotification);
        calendarItem = findViewById(R.id.llEnableCalendar);
        accessibilityItem = findViewById(R.id.llAccessibilityPermission);
        nextButton = findViewById(R.id.rlNext);

        drawerSwitch = findViewById(R.id.switchDrawer);
        notificationSwitch = findViewById(R.id.switchNotification);
        calendarSwitch = findViewById(R.id.switchCalendar);
        accessibilitySwitch = findViewById(R.id.switchAccessibility);

        drawerSwitch.setOnClickListener(v -> {
            // The overlay settings screen with a package URI needs API 23 (M); on older versions
            // the tap does nothing. The "package:" URI points the screen at this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse(StringUtils.newBuilder("package:").append(getPackageName()).toString())));
            }
        });

        notificationSwitch.setOnClickListener(v -> {
            // The listener's component name, package plus MyServiceNotification, goes in twice:
            // directly as an extra and inside the show_fragment_args bundle under the same key.
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            Bundle bundle = new Bundle();
            String listenerName = getPackageName() + "/" + MyServiceNotification.class.getName();
            bundle.putString(":settings:fragment_args_key", listenerName);
            intent.putExtra(":settings:fragment_args_key", listenerName);
            intent.putExtra(":settings:show_fragment_args", bundle);
            // launch can throw when no activity handles the intent; the user then gets a toast
            // instead of a crash.
            try {
                permissionLauncher.launch(intent);
            } catch (Exception e) {
                Toast.makeText(this, "Please open Setting", Toast.LENGTH_SHORT).show();
            }
        });

        calendarSwitch.setOnClickListener(v -> requestCalendarPermission());
        accessibilitySwitch.setOnClickListener(view -> showAccessibilityDialog());

        // Finishing after starting ActivityMain removes this screen from the back stack, so back
        // from the dashboard does not return here.
        nextButton.setOnClickListener(view -> {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this,
                    new Intent(getApplicationContext(), ActivityMain.class));
            finish();
        });
    }

    /**
     * Asks for READ_CALENDAR through Dexter only when it is not yet granted; the grant and deny
     * callbacks do nothing, and the rows are refreshed when this activity resumes after the
     * prompt.
     */
    public final void requestCalendarPermission() {
        if (!IslandUtils.hasPermission(this, Manifest.permission.READ_CALENDAR)) {
            Dexter.withContext(this).withPermission(Manifest.permission.READ_CALENDAR).withListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {}

                @Override
                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {}

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                    // Goes on to the system prompt without first showing a rationale.
                    permissionToken.continuePermissionRequest();
                }
            }).check();
        }
    }

    public final void showAccessibilityDialog() {
        Dialog dialog = new Dialog(this);
        // Not cancelable, so only the two buttons close it. The no-title feature must be requested
        // before setContentView.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_accessibility);

        Button declineButton = dialog.findViewById(R.id.btn_decline);
        // Declining leaves the service off, so the rows are refreshed to uncheck its switch.
        declineButton.setOnClickListener(v -> {
            dialog.dismiss();
            refreshPermissionState();
        });

        Button acceptButton = dialog.findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(v -> {
            // Samsung devices have their own accessibility settings screen
            Intent samsungIntent = new Intent("com.samsung.accessibility.installed_service");
            Intent activeIntent;
            // resolveActivity returns null when no installed app handles that vendor action, and
            // the standard accessibility settings screen is used instead.
            if (samsungIntent.resolveActivity(ActivityPermission.this.getPackageManager()) != null) {
                activeIntent = samsungIntent;
            } else {
                activeIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            }

            Bundle bundle = new Bundle();
            // Both extras carry the ServiceControl component name, built the same way as the
            // notification listener's.
            String serviceName = getPackageName() + "/" + ServiceControl.class.getName();
            bundle.putString(":settings:fragment_args_key", serviceName);
            activeIntent.putExtra(":settings:fragment_args_key", serviceName);
            activeIntent.putExtra(":settings:show_fragment_args", bundle);

            try {
                // Fade animations are passed as launch options, and the dialog is dismissed after
                // the launch attempt whether or not it succeeded.
                permissionLauncher.launch(activeIntent,
                        ActivityOptionsCompat.makeCustomAnimation(ActivityPermission.this,
                                R.anim.fade_in, R.anim.fade_out));
            } catch (Exception e) {
                Toast.makeText(ActivityPermission.this, "Please open Setting", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    // Highlights the first missing permission; returns true once all are granted
    public boolean refreshPermissionState() {
        // Every row starts dimmed and every switch enabled; the first failing check then brightens
        // its own row, unchecks its switch and locks the earlier ones checked. E.g. with overlay
        // and notification granted but calendar missing, the drawer and notification switches end
        // checked and disabled, and only the calendar row is at full alpha.
        drawerItem.setAlpha(0.4f);
        drawerSwitch.setEnabled(true);
        notificationItem.setAlpha(0.4f);
        notificationSwitch.setEnabled(true);
        accessibilityItem.setAlpha(0.4f);
        accessibilitySwitch.setEnabled(true);
        calendarItem.setAlpha(0.4f);
        calendarSwitch.setEnabled(true);

        if (!IslandUtils.hasOverlayPermission(this)) {
            drawerItem.setAlpha(1.0f);
            drawerSwitch.setChecked(false);
            return false;
        }

        if (!IslandUtils.isNotificationListenerEnabled(this)) {
            notificationItem.setAlpha(1.0f);
            drawerSwitch.setEnabled(false);
            drawerSwitch.setChecked(true);
            notificationSwitch.setChecked(false);
            return false;
        }

        if (!IslandUtils.hasPermission(this, Manifest.permission.READ_CALENDAR)) {
            calendarItem.setAlpha(1.0f);
            drawerSwitch.setEnabled(false);
            drawerSwitch.setChecked(true);
            notificationSwitch.setEnabled(false);
            notificationSwitch.setChecked(true);
            calendarSwitch.setChecked(false);
            return false;
        }

        // Reaching this point means the other three grants passed; the accessibility service is
        // checked last.
        if (!IslandUtils.isAccessibilityServiceEnabled(this)) {
            accessibilityItem.setAlpha(1.0f);
            drawerSwitch.setEnabled(false);
            drawerSwitch.setChecked(true);
            notificationSwitch.setEnabled(false);
            notificationSwitch.setChecked(true);
            calendarSwitch.setEnabled(false);
            calendarSwitch.setChecked(true);
            accessibilitySwitch.setChecked(false);
            return false;
        }

        // With all four granted, every row stays dimmed and every switch enabled here; onResume
        // then locks them checked.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls onResume directly, so the rows reflect the prompt's answer without waiting for a
        // real resume.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With everything granted, every switch is locked on and the Next button appears.
        if (refreshPermissionState()) {
            drawerSwitch.setEnabled(false);
            drawerSwitch.setChecked(true);
            notificationSwitch.setEnabled(false);
            notificationSwitch.setChecked(true);
            calendarSwitch.setEnabled(false);
            calendarSwitch.setChecked(true);
            accessibilitySwitch.setEnabled(false);
            accessibilitySwitch.setChecked(true);
            nextButton.setVisibility(View.VISIBLE);
        }
    }
}
