/*
 * Static helpers used across the app. They cover thread and argument checks, a small JSON cache in
 * an "instrument" cache directory, Lottie keyframe parsing wrappers, launcher and permission
 * lookups, color math, image-header probing over Glide parsers, and a blocking weather fetch.
 * Persistent settings all live in the private "sharedpreferences" file, each read and written by
 * its own getter and setter: weather data, island size and color, consent, and an ad click
 * counter. The Parcel helpers use a field format in which an int header holds the field id in its
 * low 16 bits. The body's byte size is either packed above the id or stored in a following int.
 * Writers wrap each body in beginObjectHeader/endObjectHeader. Readers take a header the caller
 * already read, call readSize, and jump to the declared end; an outer object opens with
 * startObjectHeader and is checked with validateObjectHeader and ensureAtEnd.
 */
package app.island.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.KeyframesParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import app.ads.AdManager;
import app.ads.UiUtils;
import app.island.data.AppInfo;
import app.location.ResultTypeToken;
import app.weather.model.WeatherData;

import com.rallevik.dynamicisland.R;
import com.rallevik.dynamicisland.service.ServiceControl;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.OrientationReader;
import com.bumptech.glide.load.StreamOrientationReader;
import com.bumptech.glide.load.StreamTypeReader;
import com.bumptech.glide.load.TypeReader;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.Utility;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.gson.Gson;
import com.safedk.android.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers. The annotation marks callers as needing API level LOLLIPOP
 * or later, while single methods still branch on later levels such as O and M.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

public  class IslandUtils {


    /**
     * True only for content-scheme URIs whose authority is the MediaStore one. A null uri gives
     * false instead of throwing, and a file: URI for the same media also gives false.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
    public static String getResourceName(@Nullable Resources resources, int resId) throws Resources.NotFoundException {
        String prefix;
        if (resources == null) {
            return "#" + Integer.toHexString(resId);
        }
        String packageName = "";
        // The top byte of the id decides the form. For 127 the package and its colon are left out,
        // giving "@type/entry"; any other top byte adds the package, as in "@pkg:type/entry".
        if ((resId >>> 24 & 255) != 127) {
            packageName = resources.getResourcePackageName(resId);
            prefix = ":";
        } else {
            prefix = "";
        }
        String typeName = resources.getResourceTypeName(resId);
        String entryName = resources.getResourceEntryName(resId);
        // Only a capacity hint for the builder; the two 1s count the "@" and the "/". A wrong
        // count would cost a regrow, not a wrong string.
        int length = packageName.length() + 1 + prefix.length() + typeName.length() + 1 + entryName.length();

        return new StringBuilder(length).append("@").append(packageName).append(prefix).append(typeName).append("/").append(entryName).toString();
    }
    /**
     * Compares the main looper with the caller's looper. A thread without a looper gets null and
     * so fails. Throws IllegalStateException carrying msg.
     */
    public static void assertOnMainThread(@NonNull String msg) {
        boolean onMainThread = true;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            onMainThread = false;
        }
        if (!onMainThread) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Mirror of assertOnMainThread: throws with msg on the main thread and passes on any other
     * thread, including threads that have no looper.
     */
    public static void assertNotOnMainThread(@NonNull String msg) {
        boolean onMainThread = true;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            onMainThread = false;
        }
        if (onMainThread) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Reads fileName from the "instrument" cache directory and parses it as one JSON object. A
     * missing directory or null name gives null without touching disk. Any read or parse failure
     * also gives null, and with deleteOnError the bad file is removed so the next read does not
     * fail the same way.
     */
    @Nullable
    public static JSONObject readJsonFile(@Nullable String fileName, boolean deleteOnError) {
        File cacheDirectory = getCacheDirectory();
        if (!(cacheDirectory == null || fileName == null)) {
            File file = new File(cacheDirectory, fileName);
            try {
                String content = Utility.readStreamToString(new FileInputStream(file));
                return new JSONObject(content);
            } catch (Exception e) {
                if (deleteOnError) {
                    deleteCacheFile(fileName);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns whether File.delete removed the file. It is false when the directory cannot be made,
     * when the name is null, or when the file was not there.
     */
    public static boolean deleteCacheFile(@Nullable String fileName) {
        File cacheDirectory = getCacheDirectory();
        if (cacheDirectory == null || fileName == null) {
            return false;
        }
        return new File(cacheDirectory, fileName).delete();
    }

    /**
     * Uses the application context held by FacebookSdk, so that SDK must be initialized before any
     * cache-file helper runs. The subdirectory is made on demand; null means it neither existed
     * nor could be created.
     */
    @Nullable
    public static File getCacheDirectory() {
        File file = new File(FacebookSdk.getApplicationContext().getCacheDir(), "instrument");
        return (file.exists() || file.mkdirs()) ? file : null;
    }

    /**
     * Overwrites any existing file of that name, encoding the text with the platform default
     * charset. Null arguments and every write error are dropped silently, so callers cannot tell
     * whether the write landed.
     */
    public static void writeCacheFile(@Nullable String fileName, @Nullable String content) {
        File cacheDirectory = getCacheDirectory();
        if (!(cacheDirectory == null || fileName == null || content == null)) {
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(cacheDirectory, fileName))) {
                fileOutputStream.write(content.getBytes());
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Colors go through parseKeyframes at scale 1.0, so no density scaling is applied.
     */
    public static AnimatableColorValue parseColorValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parseKeyframes(reader, composition, ColorParser.INSTANCE));
    }

    /**
     * Shortcut that applies density scaling, the same as passing scale = true.
     */
    public static AnimatableFloatValue parseFloatValue(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloatValue(reader, composition, true);
    }

    /**
     * Integer keyframes go through parseKeyframes at scale 1.0, so values are kept as read.
     */
    public static AnimatableIntegerValue parseIntegerValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(parseKeyframes(reader, composition, IntegerParser.INSTANCE));
    }



    /**
     * Points are scaled by Utils.dpScale() and passed with the final KeyframesParser flag set to
     * true. The float and generic paths pass false.
     */
    public static AnimatablePointValue parsePointValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatablePointValue(KeyframesParser.parse(reader, composition, Utils.dpScale(), PointFParser.INSTANCE, true));
    }



    /**
     * With scale set the factor comes from Utils.dpScale(); otherwise it is 1.0.
     */
    public static AnimatableFloatValue parseFloatValue(JsonReader reader, LottieComposition composition, boolean scale) throws IOException {
        return new AnimatableFloatValue(KeyframesParser.parse(reader, composition, scale ? Utils.dpScale() : 1.0F, FloatParser.INSTANCE, false));
    }

    /**
     * Common path for unscaled values: scale 1.0 with the final flag false.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition, ValueParser<T> valueParser) throws IOException {
        return KeyframesParser.parse(reader, composition, 1.0F, valueParser, false);
    }

    /**
     * Hashes each signing certificate separately with SHA-1 and joins the Base64 results with ":".
     * digest() resets the MessageDigest, so each entry covers one signature only. Base64.DEFAULT
     * wraps lines, so each piece ends in a newline before its colon. A missing package or
     * algorithm gives "".
     */
    public static String getSignatureHash(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder hashBuilder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            for (Signature sig : signatures) {
                digest.update(sig.toByteArray());
                hashBuilder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT)).append(":");
            }
            // Drops the trailing ":" left by the loop. With no signatures the builder is empty and
            // this is skipped.
            if (hashBuilder.length() > 0) {
                hashBuilder.setLength(hashBuilder.length() - 1);
            }
            return hashBuilder.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns lowercase hex. BigInteger with
     * signum 1 treats the digest as positive, but toString(16) drops leading zeros. A digest
     * starting with 0x0a therefore yields 31 digits, not 32. A missing or unreadable file throws.
     */
    public  static final String computeMd5(final String path) throws Exception {
        final File file  = new File(path);
        try (InputStream is = new BufferedInputStream(new FileInputStream(file), 1024)) {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; the 1024-byte buffer keeps
            // reads from returning 0.
            for (int len = 0; (len = is.read(bytes)) > 0;) {
                digest.update(bytes, 0, len);
            }
            BigInteger sign = new BigInteger( 1, digest.digest());
            return sign.toString(16);
        }
    }

    /**
     * Writes only when the tag's level allows VERBOSE. The caller still builds the message string
     * even when nothing is logged.
     */
    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }


    /**
     * Maps a stored unit index to its label: 0 is km/h, 1 is m/s and 2 is mph. Any other value,
     * negatives included, also gives "mph".
     */
    public static String getSpeedUnit(int pos) {
        String speedUnit;
        switch (pos) {
            case 0:
                speedUnit = "km/h";
                break;
            case 1:
                speedUnit = "m/s";
                break;
            case 2:
                speedUnit = "mph";
                break;
            default:
                speedUnit = "mph";
        }
        return speedUnit;
    }

    /**
     * Stores the WeatherData as Gson JSON under "item_weather". With update set it also stamps
     * "time_load" with the current wall-clock millis, so a plain save keeps the old load time. The
     * two writes are separate apply() calls on the same file.
     */
    public static void saveWeather(Context context, WeatherData owmResult,boolean update) {
        if (update){
            context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putLong("time_load", System.currentTimeMillis()).apply();
        }
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("item_weather", new Gson().toJson(owmResult)).apply();
    }

    /**
     * Written to "ena_view" and read back by isViewEnabled, which gives false when the key was
     * never set.
     */
    public static void  setViewEnabled(Context context,boolean enabled){
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("ena_view", enabled).apply();

    }

    /**
     * Sets "apply_policy" to true; no method here sets it back to false.
     */
    public static void setPolicyApplied(Context context) {
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("apply_policy", true).apply();

    }


    public static boolean isViewEnabled(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("ena_view",false);
    }


    /**
     * Formats the color as uppercase hex. Without alpha the top byte is masked off, so 0x80112233
     * gives "#112233". With alpha the mask -1 keeps every bit and gives "#80112233".
     */
    public static String colorToHex(int color, boolean withAlpha) {
        return String.format(withAlpha ? "#%08X" : "#%06X", color & (withAlpha ? -1 : 0xFFFFFF)).toUpperCase();
    }

    /**
     * Returns the stored wind speed unit index used by getSpeedUnit. It is 0 when unset, which
     * maps to km/h.
     */
    public static int getWindSpeed(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("wind_speed",0);
    }

    /**
     * Reads "auto_hide", false when unset.
     */
    public static boolean isAutoHide(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("auto_hide",false);
    }


    /**
     * Stored under "color_dynamic"; getDynamicColor falls back to Color.BLACK when nothing was
     * saved.
     */
    public static void saveDynamicColor(Context context,int color) {
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("color_dynamic",color).apply();
    }
    public static int getDynamicColor(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("color_dynamic", Color.BLACK);
    }

    /**
     * The default height is 8.7% of the smaller screen side, truncated, so 1080 gives 93.96 and
     * then 93. A saved "height_dynamic" value wins over the default.
     */
    public static int getDynamicHeight(Context context) {
        int defaultHeight = (int) ((UiUtils.getMinScreenDimension(context) * 8.7f) / 100.0f);
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("height_dynamic", defaultHeight);
    }
    /**
     * Stores x under "x_dynamic" with an asynchronous apply().
     */
    public static void saveDynamicX(Context context,int x) {
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("x_dynamic",x).apply();
    }
    /**
     * The default width is minScreen*8.7/50 plus minScreen*29/100, with the second term in integer
     * math. For 1080 that is 187.92 + 313 = 500.92, cast to 500. A saved "width_dynamic" value
     * overrides it.
     */
    public static int getDynamicWidth(Context context) {
        int minScreen = UiUtils.getMinScreenDimension(context);
        int defaultWidth = (int) (minScreen * 8.7f / 50.0f + minScreen * 29 / 100);
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("width_dynamic", defaultWidth);
    }
    /**
     * Increments and persists "buttonClicksCount", then loads an interstitial on every
     * clicks_ads_interval-th click. With the default interval of 2, clicks 2, 4 and 6 trigger it.
     * The stored consent status is passed along so the ad request follows the saved choice.
     */
    public static void countButtonClick(Activity activity) {
        int clicks_count = IslandUtils.getPrefInt(activity, "buttonClicksCount", 0);
        int clicks_ads_interval = IslandUtils.getPrefInt(activity, "clicksAdsInterval", 2);
        clicks_count = clicks_count + 1;
        activity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("buttonClicksCount", clicks_count).apply();
        // Tests the already incremented count, so with interval 2 the first click (count 1) does
        // not trigger a load.
        if (clicks_count % clicks_ads_interval == 0) {
            AdManager.loadInterstitial(activity, getConsentStatus(activity));
        }
    }

    /**
     * Reads an int from the shared "sharedpreferences" file and returns def when the key is
     * absent.
     */
    public static int getPrefInt(Context context, String name, int def) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE) != null ? context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt(name, def) : 0;
    }

    /**
     * Persists the enum name under "status" and logs it at debug level; getConsentStatus parses it
     * back.
     */
    public static void saveConsentStatus(Context context, ConsentStatus status) {
        Log.d("SavingConsent", status.name());
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("status", status.name()).apply();
    }

    /**
     * Matches the stored name against two constants. An empty, missing or unrecognized string
     * gives UNKNOWN.
     */
    public static ConsentStatus getConsentStatus(Context context) {
        String consentStatus = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("status", "");
        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED.name())) {
            return ConsentStatus.NON_PERSONALIZED;
        } else if (consentStatus.equals(ConsentStatus.PERSONALIZED.name())) {
            return ConsentStatus.PERSONALIZED;
        } else {
            return ConsentStatus.UNKNOWN;
        }
    }

    /**
     * Returns the first launcher activity found for packageName, or null. On O and later it walks
     * every profile from LauncherApps, so a copy in another profile can be returned with that
     * profile's UserHandle. Below O only MAIN/LAUNCHER activities from queryIntentActivities are
     * checked, and myUserHandle is attached. When a package has several launcher activities, the
     * first one listed wins.
     */
    public static AppInfo findLauncherActivity(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            Iterator<UserHandle> mUserIterator = mLauncherApps.getProfiles().iterator();
            while (mUserIterator.hasNext()) {
                UserHandle userHandle = mUserIterator.next();
                for (LauncherActivityInfo activityInfo : mLauncherApps.getActivityList(null, userHandle)) {
                    ComponentName componentName = activityInfo.getComponentName();
                    String pkg = componentName.getPackageName();
                    if (pkg.equals(packageName)) {
                        // getIcon is asked for density 0, and the CharSequence label is turned
                        // into a plain String.
                        return new AppInfo(activityInfo.getIcon(0), activityInfo.getLabel().toString(), pkg, activityInfo.getName(), userHandle);
                    }
                }

            }

        } else {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> pkglist = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            // An empty or null result skips the loop, and the method falls through to null.
            if (pkglist != null && pkglist.size() > 0) {
                for (ResolveInfo resd : pkglist) {
                    if (resd.activityInfo.packageName.equals(packageName)) {
                        return new AppInfo(resd.loadIcon(context.getPackageManager()), resd.loadLabel(context.getPackageManager()).toString(), resd.activityInfo.packageName, resd.activityInfo.name, android.os.Process.myUserHandle());
                    }
                }
            }
        }
        return null;
    }


    /**
     * True only for PERMISSION_GRANTED; any other result gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Looks for "package/ServiceControl canonical name" in the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list, compared without case. The list is read only when the
     * global ACCESSIBILITY_ENABLED flag is 1.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {

        String component = context.getPackageName() + "/" + ServiceControl.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            // A missing setting throws SettingNotFoundException. The stack trace is printed and
            // the flag stays 0, so the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                simpleStringSplitter.setString(settingValue);

                while (simpleStringSplitter.hasNext()) {
                    String accessibilityService = simpleStringSplitter.next();
                    // An entry must equal the full component string, so another service class from
                    // the same package does not count.
                    if (accessibilityService.equalsIgnoreCase(component))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the raw "enabled_notification_listeners" string and looks for the package name as a
     * substring. Any enabled entry whose text contains this package name makes it true; a null
     * setting gives false.
     */
    public static boolean isNotificationListenerEnabled(Context context) {

        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");

        return enabledListeners != null && enabledListeners.contains(context.getPackageName());
    }

    /**
     * The runtime overlay check exists only from M; earlier releases report true.
     */
    public  static boolean hasOverlayPermission(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            return (Settings.canDrawOverlays(context));
        } else {
            return true;
        }
    }

    /**
     * Reads a byte-array field whose header the caller already read. A size of 0, as the writeNull
     * path produces, gives null without moving the position. Otherwise the position is set just
     * past the declared size, whatever createByteArray consumed.
     */
    @NonNull
    public static byte[] readByteArray(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + readSize);
        return createByteArray;
    }

    /**
     * Null with writeNull writes only the bare id. Its upper 16 bits are zero, so readSize decodes
     * size 0 and the reader returns null. Null without writeNull writes nothing, and no header for
     * the field appears.
     */
    public static void writeByteArray(@NonNull Parcel parcel, int id, @NonNull byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeByteArray(bytes);
        endObjectHeader(parcel, start);
    }

    // Goes back to the size placeholder and writes the length of the data written since start.
    public static void endObjectHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // start - 4 is the placeholder int written by beginObjectHeader. If start is 8 and 20
        // bytes followed, 20 is written at position 4 and the cursor returns to 28.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    // Small sizes are packed into the upper 16 bits of the header; otherwise the size follows as an int.
    public static int readSize(@NonNull Parcel parcel, int header) {
        // When the upper 16 bits are all set, a full int size follows. For example, header
        // 0x00080003 gives size 8 with field id 3 in the low bits, while header 0xFFFF0003 takes
        // its size from the next int.
        return (header & -65536) != -65536 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /**
     * Same null rule and header framing as writeByteArray, with Parcel.writeBundle between
     * beginObjectHeader and endObjectHeader.
     */
    public static void writeBundle(@NonNull Parcel parcel, int id, @NonNull Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(bundle);
        endObjectHeader(parcel, start);
    }

    // Writes the header with a placeholder size and returns the position right after it.
    public static int beginObjectHeader(Parcel parcel, int id) {
        // Setting all upper 16 bits selects the long form in readSize, and the id stays in the low
        // 16 bits. The following 0 is the size placeholder that endObjectHeader later overwrites.
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Opens the outer object wrapper with the fixed id 20293, the id validateObjectHeader checks
     * for. Pass the returned position to endObjectHeader after all fields are written.
     */
    public static int startObjectHeader(@NonNull Parcel parcel) {
        return beginObjectHeader(parcel, 20293);
    }

    /**
     * Reads the outer wrapper header and returns the absolute end position of its body. Throws
     * ParseException when the low 16 bits are not 20293. It also throws when the size wraps end
     * below the start, or when end runs past dataSize.
     */
    public static int validateObjectHeader(@NonNull Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // Casting to char keeps only the low 16 bits, where the id is stored.
        if ((char) header != 20293) {
            throw new SafeParcelReader.ParseException("Expected object header. Got 0x"
                    .concat(String.valueOf(Integer.toHexString(header))), parcel);
        }
        int end = size + dataPosition;
        if (end < dataPosition || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException("Size read is invalid start=" + dataPosition + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Call after reading every field, with the value from validateObjectHeader. Any other
     * position, short of end or past it, throws.
     */
    public static void ensureAtEnd(@NonNull Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    /**
     * Moves past a field body using its declared size, so a reader can pass over field ids it does
     * not handle. A short-form size of 0 moves nothing.
     */
    public static void skipUnknownField(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Same framing as readByteArray: size 0 gives null, and otherwise the position is forced to
     * the declared end after the read.
     */
    @NonNull
    public static Bundle readBundle(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readSize);
        return readBundle;
    }

    /**
     * Fixed-width fields must declare exactly 4 bytes; validateSize throws before anything is read
     * otherwise.
     */
    public static int readInt(@NonNull Parcel parcel, int header) {
        validateSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * Any nonzero int reads as true.
     */
    public static boolean readBoolean(@NonNull Parcel parcel, int header) {
        validateSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Compares the declared size with the expected width and throws ParseException naming both, as
     * in "Expected size 4 got 8 (0x8)".
     */
    public static void validateSize(Parcel parcel, int header, int expectedSize) {
        int readSize = readSize(parcel, header);
        if (readSize != expectedSize) {
            throw new SafeParcelReader.ParseException(new StringBuilder(46).append("Expected size ").append(expectedSize).append(" got ").append(readSize).append(" (0x").append(Integer.toHexString(readSize)).append(")").toString(), parcel);
        }
    }


    /**
     * Layout is the header, the element count, then for each element either 0 for null or a
     * length-prefixed body from writeLengthPrefixedParcelable. Elements are always written with
     * flags 0.
     */
    public static <T extends Parcelable> void writeParcelableList(@NonNull Parcel parcel, int id, @NonNull List<T> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable parcelable = list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeLengthPrefixedParcelable(parcel, parcelable, 0);
            }
        }
        endObjectHeader(parcel, start);
    }

    /**
     * Writes a placeholder 1, then the body, then goes back to overwrite the placeholder with the
     * body length and leaves the cursor after the body. For example, with sizePosition 40 and a
     * 12-byte body from 44 to 56, 12 lands at 40 and the cursor ends at 56.
     */
    public static void writeLengthPrefixedParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Writes the object with its own writeToParcel inside a header, without a per-object length
     * prefix. readParcelable relies on the header size to reach the end.
     */
    public static void writeParcelable(@NonNull Parcel parcel, int id, @NonNull Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        endObjectHeader(parcel, start);
    }

    /**
     * Lets the creator read the body, then jumps to the declared end, so a creator that reads less
     * or more does not shift later fields.
     */
    @NonNull
    public static <T extends Parcelable> T readParcelable(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        T parcelable = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readSize);
        return parcelable;
    }

    /**
     * Delegates to createTypedArrayList and realigns to the declared end; size 0 gives null.
     */
    @NonNull
    public static <T> ArrayList<T> readTypedList(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        ArrayList<T> list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + readSize);
        return list;
    }


    /**
     * Parcel.writeStringList frames the elements itself; the header only adds the id and the total
     * size.
     */
    public static void writeStringList(@NonNull Parcel parcel, int id, @NonNull List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStringList(list);
        endObjectHeader(parcel, start);
    }

    /**
     * Size 0 gives null; otherwise the list comes from createStringArrayList and the position is
     * realigned.
     */
    @NonNull
    public static ArrayList<String> readStringList(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        ArrayList<String> list = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + readSize);
        return list;
    }

    /**
     * Null follows the writeNull rule. An empty string is still written with a header and a
     * nonzero body, so it reads back as "" rather than null.
     */
    public static void writeString(@NonNull Parcel parcel, int id, @NonNull String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        endObjectHeader(parcel, start);
    }

    /**
     * The string is read with readString, then the position moves to the declared end.
     */
    @NonNull
    public static String readString(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(dataPosition + readSize);
        return value;
    }

    /**
     * Same framing as writeStringList, with Parcel.writeStringArray supplying the body.
     */
    public static void writeStringArray(@NonNull Parcel parcel, int id, @NonNull String[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStringArray(values);
        endObjectHeader(parcel, start);
    }

    /**
     * Size 0 gives null; otherwise createStringArray reads the body and the position is realigned.
     */
    @NonNull
    public static String[] readStringArray(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        String[] values = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * Size 0 gives null; otherwise createIntArray reads the body and the position is realigned.
     */
    @NonNull
    public static int[] readIntArray(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        int[] createIntArray = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + readSize);
        return createIntArray;
    }

    /**
     * Longs must declare exactly 8 bytes before the read.
     */
    public static long readLong(@NonNull Parcel parcel, int header) {
        validateSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Size 0 gives null; otherwise createTypedArray reads the body and the position is realigned.
     */
    @NonNull
    public static <T> T[] readTypedArray(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        T[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readSize);
        return createTypedArray;
    }

    /**
     * Same layout as writeParcelableList, but the caller's flags are passed to each element's
     * writeToParcel.
     */
    public static <T extends Parcelable> void writeParcelableArray(@NonNull Parcel parcel, int id, @NonNull T[] items, int flags, boolean writeNull) {
        if (items == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        int length = items.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            T item = items[i];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeLengthPrefixedParcelable(parcel, item, flags);
            }
        }
        endObjectHeader(parcel, start);
    }

    /**
     * Floats declare 4 bytes, like ints.
     */
    public static float readFloat(@NonNull Parcel parcel, int header) {
        validateSize(parcel, header, 4);
        return parcel.readFloat();
    }

    /**
     * Writes a strong binder reference inside a header; null follows the writeNull rule.
     */
    public static void writeBinder(@NonNull Parcel parcel, int id, @NonNull IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        endObjectHeader(parcel, start);
    }

    /**
     * Size 0 gives null; otherwise readStrongBinder reads the body and the position is realigned.
     */
    @NonNull
    public static IBinder readBinder(@NonNull Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + readSize);
        return readStrongBinder;
    }

    /**
     * Each argument is null-checked in turn with its own message before ListenerHolder is built.
     * The constructor takes the looper first, then the listener and type.
     */
    @NonNull
    public static <L> ListenerHolder<L> createListenerHolder(@NonNull L listener, @NonNull Looper looper, @NonNull String type) {
        checkNotNullWithObject(listener, "Listener must not be null");
        checkNotNullWithObject(looper, "Looper must not be null");
        checkNotNullWithObject(type, "Listener type must not be null");
        return new ListenerHolder<>(looper, listener, type);
    }

    /**
     * Throws unless called on the handler's looper thread. The message names both threads, with
     * "null current looper" for a caller that has no looper.
     */
    public static void checkHandlerThread(@NonNull Handler handler) {
        Looper looper = Looper.myLooper();
        if (looper != handler.getLooper()) {
            String currentThread = looper != null ? looper.getThread().getName() : "null current looper";
            throw new IllegalStateException("Must be called on " + handler.getLooper().getThread().getName()
                    + " thread, but got " + currentThread + ".");
        }
    }

    /**
     * Null and "" both count as empty; a string of spaces does not.
     */
    public static boolean isNullOrEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;

    }

    public static void postInstrumentReports(String key, JSONArray instruments, GraphRequest.Callback callback) {
        // An empty array sends nothing. Otherwise the array is sent as a single string under key,
        // posted to the graph path "<application id>/instruments".
        if (instruments.length() == 0) {
            return;
        }
        JSONObject reportBody = new JSONObject();
        try {
            reportBody.put(key, instruments.toString());
        } catch (JSONException ignored) {
            return;
        }
        // Posts the body with a null access token argument; executeAsync returns at once and the
        // callback receives the response.
        GraphRequest.newPostRequest(null, String.format("%s/instruments", FacebookSdk.getApplicationId()), reportBody, callback).executeAsync();

    }

    /**
     * Maps 0..1 to 0..255 by rounding, so 0.5 gives 127.5 and then 128. Values outside 0..1 are
     * not clamped.
     */
    public static int toColorChannel(float value) {
        return Math.round(255.0f * value);
    }

    /**
     * sRGB decoding: up to 0.04045 the curve is a straight line, above it a 2.4 power curve. An
     * input of 0.5 maps to about 0.214.
     */
    public static float srgbToLinear(float componentValue) {
        return (componentValue <= 0.04045f) ? (componentValue / 12.92f) : (float) Math.pow((componentValue + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear, using the exponent 1/2.4: a linear 0.214 comes back to about 0.5.
     */
    public static float linearToSrgb(float componentValue) {
        return (componentValue <= 0.0031308f) ? (componentValue * 12.92f) : (float) (Math.pow(componentValue, 0.4166666567325592d) * 1.055f - 0.055f);
    }

    /**
     * Blends RGB in linear light and alpha directly, then converts back to sRGB. Equal colors
     * return at once. Halfway between opaque black and opaque white, each channel is linear 0.5,
     * then sRGB 0.735, then 188, giving 0xFFBCBCBC instead of a channel value near 128.
     */
    public static int blendColors(float fraction, int a, int b) {
        if (a == b) {
            return a;
        }
        float startA = (a >> 24 & 0xff) / 255.0f;
        float endA = (b >> 24 & 0xff) / 255.0f;
        float startR = srgbToLinear(((a >> 16) & 0xff) / 255.0f);
        float startG = srgbToLinear(((a >> 8) & 0xff) / 255.0f);
        float startB = srgbToLinear((a & 0xff) / 255.0f);
        float endR = srgbToLinear(((b >> 16) & 0xff) / 255.0f);
        float endG = srgbToLinear(((b >> 8) & 0xff) / 255.0f);
        float endB = srgbToLinear((b & 0xff) / 255.0f);
        // compute the interpolated color in linear space
        float alpha = (endA - startA) * fraction + startA;
        float r = (endR - startR) * fraction + startR;
        float g = (endG - startG) * fraction + startG;
        float blue = (endB - startB) * fraction + startB;
        // convert back to sRGB in the [0..255] range
        alpha = alpha * 255.0f;
        r = linearToSrgb(r) * 255.0f;
        g = linearToSrgb(g) * 255.0f;
        blue = linearToSrgb(blue) * 255.0f;

        // Channels are rounded, then shifted into ARGB order. An alpha of 255 shifted left 24
        // makes the int negative, which is the normal encoding of an opaque color.
        return Math.round(alpha) << 24 | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(blue);
    }


    /**
     * Returns a new PaintHolder built with a null argument; createCheckerboardShader draws with
     * its paint.
     */
    public static com.flask.colorpicker.builder.PaintBuilder.PaintHolder createPaintHolder() {
        return new com.flask.colorpicker.builder.PaintBuilder.PaintHolder(null);
    }

    /**
     * Rounds the tile side down to an even number, at least 8, so 15 becomes 14 and 5 becomes 8.
     * The tile is split into four cells: cells where r + c is even get color -1 and the others get
     * -3092272. REPEAT tiles the pattern on both axes.
     */
    public static Shader createCheckerboardShader(int size) {

        size = Math.max(8, 2 * (size / 2));
        final Paint paint = createPaintHolder().paint;
        final Bitmap pattern = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(pattern);
        // size is even at this point, so d is exactly half, for example 7 for 14, and the four
        // cells cover the bitmap with no gap.
        int d = Math.round(size / 2.0f);
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 2; c++) {
                paint.setColor(((r + c) % 2 == 0) ? -1 : -3092272);
                canvas.drawRect(c * d, r * d, (c + 1) * d, (r + 1) * d, paint);
            }
        }

        return new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Translates status codes to names. Codes with no case here, such as 1, 9, 11 and 12, fall
     * through to "unknown status code: N".
     */
    @NonNull
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
        }
        return "unknown status code: " + statusCode;
    }

    /**
     * Fetches a one-call forecast for lat/lon in metric units and parses it into WeatherData with
     * Gson. The network read blocks, so callers must stay off the main thread. A network or read
     * error is swallowed; any text read before it is still parsed, and an empty body or a parse
     * failure gives null.
     */
    public static WeatherData fetchWeather(double lat, double lon) {
        // The base address is a setting ("weather.base"), so runs and tests can point it at this machine.
        String url = System.getProperty("weather.base", "https://api.openweathermap.org") + "/data/2.5/onecall?lat=" + lat + "&lon=" + lon + "&exclude=minutely&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
        StringBuilder response = new StringBuilder();
        String json = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            String line;
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

        } catch (Exception ignored) {
        }

        if (response.length() > 0) {
            json = response.toString();
        }
        WeatherData owmResult = null;
        if (!json.isEmpty()) {

            try {

                // The target type comes from ResultTypeToken. JSON that does not fit it throws
                // here and leaves the result null.
                owmResult = new Gson().fromJson(json, new ResultTypeToken().getType());
            } catch (Exception ignored) {

            }

        }
        return owmResult;

    }



    /**
     * Write a message to the warning log.
     *
     * @param tag                   Identifies the sender of the message.
     * @param s                     The message to be written to the log.
     */
    public static void logWarning(String tag, String s) {
        // Nothing is written unless the tag's level allows WARN.
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, s);
        }

    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url.replace("HTTPS", "https")));
            startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs a fixed line through Logger, then starts the activity. A null intent returns after
     * logging without starting anything. ActivityNotFoundException reaches the caller, which
     * openUrl relies on.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Null-safe equality: the same reference, both null included, is true; a null a with a
     * non-null b is false; otherwise a.equals(b) decides.
     */
    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        if (a == b) {
            return true;
        } else if (a == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Returns obj unchanged so it can be used inline; null throws NullPointerException with
     * message.
     */
    @NonNull
    public static <T> T checkNotNullWithMessage(@Nullable T obj, @NonNull String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Like checkNotNullWithMessage, but the message can be any object and is turned into text only
     * when the check fails.
     */
    @EnsuresNonNull("#1")
    @NonNull
    public static <T> T checkNotNullWithObject(@NonNull T obj, @NonNull Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }
    /**
     * Throws an IllegalStateException without a message when state is false.
     */
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
    /**
     * Throws an IllegalArgumentException without a message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message object is turned into text with String.valueOf only on failure.
     */
    public static void checkArgumentWithObject(boolean expression, @NonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Asserts that the given string is not null and has length greater than zero.
     * @param str the string to test
     * @return the non-empty string
     * @throws IllegalArgumentException if the string is null or empty
     */
    @EnsuresNonNull("#1")

    @NonNull
    public static String checkNotEmpty(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return str;
    }
    /**
     * Asserts that the given string is not null and has length greater than zero.
     * @param str the string to test
     * @param errorMessage the message to include in the exception
     * @return the non-empty string
     * @throws IllegalArgumentException if the string is null or empty
     */
    @EnsuresNonNull("#1")
    @NonNull
    public static String checkNotEmptyWithMessage(@Nullable String str, @NonNull Object errorMessage) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return str;
    }
    /**
     * Null throws NullPointerException with the fixed text "null reference"; otherwise obj comes
     * back unchanged.
     */
    @EnsuresNonNull({"#1"})
    @NonNull
    public static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException("null reference");
        }
        return obj;
    }
    /**
     * State check whose message object is turned into text only when expression is false.
     */
    public static void checkStateWithObject(boolean expression, @NonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Argument check that throws with the given message string when expression is false.
     */
    public static void checkArgumentWithMessage(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
    /**
     * The template is formatted only on failure, so passing arguments costs no formatting when the
     * check holds.
     */
    public static void checkArgumentFormatted(boolean expression, @NonNull String errorMessageTemplate, @NonNull Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Linear scan over the array; an empty array gives false.
     */
    public static boolean containsInt(@NonNull int[] array, int value) {
        for (final int i : array) {
            if (i == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null array is treated as empty and gives false. Elements are compared with areEqual, so a
     * null element matches a null value.
     */
    public static <T> boolean containsElement(@NonNull T[] array, @NonNull T value) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            if (areEqual(array[i], value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when both sides fit within 512 by 384 inclusive: 512x384 is true, 513x100 is false.
     * Integer.MIN_VALUE in either dimension is ruled out before the bounds check; other negative
     * values pass.
     */
    public static boolean isThumbnailSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Asks each parser in list order and returns the first type other than UNKNOWN. An empty list,
     * or every parser answering UNKNOWN, gives UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(@NonNull List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.getType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null stream gives UNKNOWN. A stream without mark support is wrapped in
     * RecyclableBufferedInputStream backed by the pool so it can be reset to the mark. The mark
     * allows up to 5242880 bytes to be read before a reset.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {

          is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        return getImageTypeFromParsers(parsers, new StreamTypeReader(is));
    }

    /**
     * Same stream setup as getImageType, but it reads orientation through a
     * StreamOrientationReader that shares the pool. A null stream gives UNKNOWN_ORIENTATION.
     */
    public static int getOrientationFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        final OrientationReader orientationReader = new StreamOrientationReader(is, byteArrayPool);
        return runOrientationParsers(parsers, orientationReader);
    }

    /**
     * The first parser answer other than UNKNOWN_ORIENTATION wins; an empty list gives
     * UNKNOWN_ORIENTATION.
     */
    public static int runOrientationParsers(@NonNull List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final int orientation = reader.getOrientation(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Returns an ArraySet up to the size limit and a HashSet above it. The default limit is 256
     * with load factor 1.0, and useFloatingSet lowers these to 128 and 0.75. For example, 200
     * elements give an ArraySet by default but HashSet(200, 0.75) with useFloatingSet. The load
     * factor only affects the HashSet.
     */
    public static Set createSet(int elementsSize, boolean useFloatingSet) {
        float loadFactor = 1.0F;
        int arrayLimit = 256;
        if (useFloatingSet) {
            loadFactor = 0.75F;
            arrayLimit = 128;
        }
        return elementsSize <= arrayLimit ? new ArraySet(elementsSize) : new HashSet(elementsSize, loadFactor);
    }

    /**
     * Picks a renderer by enum ordinal: 0 gives the flower renderer and 1 the simple one, while
     * any other ordinal throws IllegalArgumentException. Reordering the enum constants changes
     * which renderer comes back.
     */
    public static com.flask.colorpicker.renderer.ColorWheelRenderer createWheelStrategy(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE wheelType) {
        switch (wheelType.ordinal()) {
            case 0:
                return new com.flask.colorpicker.renderer.FlowerColorWheelRenderer();
            case 1:
                return new com.flask.colorpicker.renderer.SimpleColorWheelRenderer();
            default:
                throw new IllegalArgumentException("wrong WHEEL_TYPE");
        }
    }

}
