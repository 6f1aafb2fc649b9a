/*
 * A TypeToken subclass that keeps the WeatherData type for Gson.
 */
package app.ads;

import app.weather.model.WeatherData;

import com.google.gson.reflect.TypeToken;

public final class WeatherDataTypeToken extends TypeToken<WeatherData> {
}
