package app.location;

import app.weather.model.WeatherData;

/**
 * Fixes the generic type parameter to WeatherData.
 */
public final class ResultTypeToken extends c.i.e.g0.a_2<WeatherData> {
    public ResultTypeToken() {
    }
}
