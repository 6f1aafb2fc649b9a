/*
 * Gson model for stored weather JSON. SerializedName maps the keys name, lat and lon, and daily
 * and hourly are read as lists of untyped entries.
 */
package app.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherData {

    @SerializedName("name")
    public String cityName;

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lon")
    public double longitude;

    @SerializedName("daily")
    public List<Object> daily = null;

    @SerializedName("hourly")
    public List<Object> hourly = null;

}
