/*
 * A raw comparator used through its single INSTANCE. It casts both arguments to CalendarEvent, so
 * any other type throws ClassCastException.
 */
package app.ads;

import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

import app.island.data.CalendarEvent;

import java.util.Comparator;
import java.util.function.ToIntFunction;

@RequiresApi(api = VERSION_CODES.N)
public final class ItemOrderComparator implements Comparator, ToIntFunction {
  public static final ItemOrderComparator INSTANCE = new ItemOrderComparator ();

  // All-day events first, then earlier start time.
  @Override
  public final int compare(Object o1, Object o2) {
    CalendarEvent event1 = (CalendarEvent) o1;
    CalendarEvent event2 = (CalendarEvent) o2;

    // If event1.allDay is 1 and event2.allDay is 0, the result is 0 − 1 = −1, which puts event1
    // first.
    if (event2.allDay != event1.allDay) {
      // Subtracting in this order sorts all-day events first.
      return event2.allDay - event1.allDay;
    }

    return Long.compare(event1.startDate, event2.startDate);
  }

  @Override
  public final int applyAsInt(Object t) {
    // Unboxing requires an Integer argument; null or any other type throws.
    return (int) t;
  }
}
