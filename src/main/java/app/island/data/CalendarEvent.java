/*
 * Plain mutable event record that Gson maps to and from JSON, with each field's key taken from its
 * SerializedName annotation.
 */
package app.island.data;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {

    @SerializedName("title")
    public String title;
    /**
     * This JSON key starts with a capital D, unlike the other keys, so payloads must use that
     * exact case.
     */
    @SerializedName("Description")
    public String description;
    @SerializedName("startDate")
    public long startDate;
    @SerializedName("endDate")
    public long endDate;
    @SerializedName("allDay")
    public int allDay;
    @SerializedName("color")
    public int color;

    public CalendarEvent(String title, String description, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }

}
