/*
 * Shows the splash layout, starts the Mobile Ads SDK and then decides where to go. When
 * "apply_policy" is already true, a Timer opens onboarding after 2.5 s if meetsRequirements finds
 * something missing, and the main screen otherwise. When it is false, a consent information update
 * starts with a ConsentUpdateListener and no screen is scheduled here. loadConsentForm is static
 * and takes the activity, so other classes can build and load the form and leave it in
 * consentForm.
 */
package com.rallevik.dynamicisland;

import app.island.util.IslandUtils;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ConsentUpdateListener;
import app.ui.ConsentFormCallback;
import app.island.main.MainScreenTask;
import app.island.main.OnboardingTask;

import com.rallevik.dynamicisland.utils.AppOpenManager;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Static, and assigned only in the branch where the policy has not been applied yet.
     */
    public static ConsentInformation consentInformation;
    public ConsentForm consentForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The completion callback is empty, so nothing below waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        SharedPreferences prefs = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        // Defaults to false when the key is missing, so a first launch takes the consent path.
        boolean isPrivacyPolicyApplied = prefs.getBoolean("apply_policy", false);

        if(isPrivacyPolicyApplied)
        {
            if(!meetsRequirements())
            {
                // Both tasks run 2500 ms later on the Timer's own background thread, not on the
                // main thread.
                Timer timer = new Timer();
                OnboardingTask onboardingTask = new OnboardingTask(this);
                timer.schedule(onboardingTask, 2500);
            }
            else
            {
                Timer timer = new Timer();
                MainScreenTask mainScreenTask = new MainScreenTask(this);
                timer.schedule(mainScreenTask, 2500);
            }
        }
        else {

            consentInformation = ConsentInformation.getInstance(this);

            String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
            ConsentUpdateListener listener = new ConsentUpdateListener(this);
            // Only logs whether this device is registered for test ads; it changes no state.
            Log.i("ConsentInformation", consentInformation.isTestDevice()
                            ? "This request is sent from a test device." :
                            ("Use ConsentInformation.getInstance(context).addTestDevice(\""
                                    + consentInformation.getHashedDeviceId()
                                    + "\") to get test ads on this device."));
            // Started with execute(), and its result is reported to listener.
            new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors", consentInformation, Arrays.asList(
                    publisherIds), listener).execute();
        }

        // The AppOpenManager is created only on Android Q and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                new AppOpenManager(this); // ads
    }



    /**
     * Builds a form offering both personalized and non-personalized ads, stores it on the given
     * activity and loads it. This method does not show the form.
     */
    public static void loadConsentForm(ActivitySplash activity) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/dynamic_island/privacy_policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
        builder.listener = new ConsentFormCallback(activity);

        builder.personalizedAdsOption = true;
        builder.nonPersonalizedAdsOption = true;

        activity.consentForm = builder.build();
        activity.consentForm.load();
    }


    /**
     * Checks overlay permission, notification listener access, READ_CALENDAR and the accessibility
     * service, in that order. It returns false at the first one missing, so a true result needs
     * all four.
     */
    public boolean meetsRequirements(){

        if(!IslandUtils.hasOverlayPermission(this))
            return false;

        if(!IslandUtils.isNotificationListenerEnabled(this))
            return false;

        if(!IslandUtils.hasPermission(this, Manifest.permission.READ_CALENDAR))
            return false;

        if(!IslandUtils.isAccessibilityServiceEnabled(this))
            return false;

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
