// Stand-in for the Consent SDK's ConsentInformation, with no server: the update answers the status
// stored by the stand-in's consent form (UNKNOWN until a choice), with the location unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private final ConsentData data = new ConsentData();
    final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        // One per application: the host starts a new application for every run in the same JVM.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConsentInformation(context.getApplicationContext());
        }
        return instance;
    }

    public ConsentData loadConsentData() {
        return data;
    }

    public boolean isTestDevice() {
        // Always false, unlike the SDK's, which checks registered test devices.
        return false;
    }

    public String getHashedDeviceId() {
        // A hex String.hashCode of ANDROID_ID, not the SDK's MD5 digest.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Integer.toHexString(String.valueOf(id).hashCode());
    }

    public static class ConsentData {
        public boolean underAgeOfConsent;
        public boolean isRequestLocationInEeaOrUnknown = true;
    }

    public static class ConsentInfoUpdateTask {
        private final ConsentInformation information;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                ConsentInfoUpdateListener listener) {
            this.information = information;
            this.listener = listener;
        }

        public void execute(Void... params) {
            // Never reports a failure, unlike the SDK's task, which can when its server request
            // fails.
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(
                    ConsentStatus.valueOf(information.prefs.getString("status", "UNKNOWN"))));
        }
    }
}
