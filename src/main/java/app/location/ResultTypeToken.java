/*
 * Gson type token that captures WeatherData for deserialization.
 */
package app.location;

import app.weather.model.WeatherData;

import com.google.gson.reflect.TypeToken;

public final class ResultTypeToken extends TypeToken<WeatherData> {
    public ResultTypeToken() {
    }
}
