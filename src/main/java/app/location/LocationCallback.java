package app.location;

import app.weather.model.WeatherData;

public interface LocationCallback {
    /**
     * The callers shown always pass code 2.
     */
    void onLocationError(int i);

    void onLocationFound(WeatherData weatherData);
}
