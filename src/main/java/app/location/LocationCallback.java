package app.location;

import app.weather.model.WeatherData;

/**
 * Gets a location fetch's outcome: an error code or the found weather.
 */
public interface LocationCallback {
    void onLocationError(int code);

    void onLocationFound(WeatherData weatherData);
}
