/*
 * Static helpers for views and formatting: rounded rectangle drawables, a location-services check,
 * the smaller screen side in pixels, m:ss duration text, localized month names and two-digit
 * padding. The class holds no state.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;

import com.rallevik.dynamicisland.R;

public class UiUtils {
  public static GradientDrawable createRoundedDrawable(int color, float radius) {
    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);
    gd.setCornerRadius(radius);
    gd.setColor(color);
    return gd;
  }



  /**
   * Builds the same drawable as createRoundedDrawable: a rectangle filled with the color, with
   * every corner rounded by the radius in pixels.
   */
  public static GradientDrawable createRoundedShape(int color, float radius) {
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setCornerRadius(radius);
    shape.setColor(color);

    return shape;
  }


  public static boolean isLocationEnabled(Context context) {
    LocationManager locationManager = (LocationManager)
        context.getSystemService(Context.LOCATION_SERVICE);
    // Each provider is checked in its own try, and an exception counts as disabled, so a failure
    // on GPS does not hide an enabled network provider.
    boolean gpsEnabled = false;
    try {
      gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {
    }
    boolean networkEnabled = false;
    try {
      networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception ex) {
    }

    return gpsEnabled || networkEnabled;
  }

  /**
   * The result does not depend on orientation: a 1080×2400 display gives 1080 in either
   * orientation.
   */
  public static int getMinScreenDimension(Context context) {
    return Math.min(
        context.getResources().getDisplayMetrics().widthPixels,
        context.getResources().getDisplayMetrics().heightPixels
    );
  }

  public static String formatDuration(long seconds, boolean prependMinus) {
    StringBuilder result = new StringBuilder();
    // The input is treated as milliseconds. For example, 65000 with false becomes 65 s and yields
    // "1:05", and 125500 with true yields "-2:05".
    seconds /= 1000;

    if (prependMinus) {
      result.append("-");
    }

    result.append(seconds / 60).append(":");

    if (seconds % 60 < 10) {
      result.append("0");
    }

    result.append(seconds % 60);

    return result.toString();
  }


  /**
   * Months are zero-based as in java.util.Calendar. Any value outside 0 to 10, including 11 and
   * negative numbers, returns December.
   */
  public static String getMonthName(Context context, int month) {
    Resources resources = context.getResources();
    switch (month) {
      case 0:
        return resources.getString(R.string.january);
      case 1:
        return resources.getString(R.string.february);
      case 2:
        return resources.getString(R.string.march);
      case 3:
        return resources.getString(R.string.april);
      case 4:
        return resources.getString(R.string.may);
      case 5:
        return resources.getString(R.string.june);
      case 6:
        return resources.getString(R.string.july);
      case 7:
        return resources.getString(R.string.august);
      case 8:
        return resources.getString(R.string.september);
      case 9:
        return resources.getString(R.string.october);
      case 10:
        return resources.getString(R.string.november);
      default:
        return resources.getString(R.string.december);
    }
  }

  public static String padTwoDigits(int number) {
    // For example, 7 gives "07" and 12 gives "12".
    return (number < 10 ? "0" : "") + number;
  }
}
