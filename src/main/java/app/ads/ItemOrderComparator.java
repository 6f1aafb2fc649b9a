package app.ads;

import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

import app.island.data.CalendarEvent;

import java.util.Comparator;
import java.util.function.ToIntFunction;

@RequiresApi(api = VERSION_CODES.N)
public final class ItemOrderComparator implements Comparator, ToIntFunction {
  public static final ItemOrderComparator INSTANCE = new ItemOrderComparator ();

  // Higher priority first, then earlier start time.
  @Override
  public final int compare(Object o1, Object o2) {
    CalendarEvent event1 = (CalendarEvent) o1;
    CalendarEvent event2 = (CalendarEvent) o2;

    if (event2.priority != event1.priority) {
      // Subtracting in this order sorts higher priority first.
      return event2.priority - event1.priority;
    }

    return (int) (event1.startTime - event2.startTime);
  }

  @Override
  public final int applyAsInt(Object t) {
    // Only boxed Integers are accepted; anything else throws ClassCastException.
    return (int) t;
  }
}
