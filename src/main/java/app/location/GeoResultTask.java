package app.location;

import android.os.Handler;
import android.os.Message;

import app.island.util.IslandUtils;
import app.weather.model.WeatherData;

/**
 * Fetches weather for a coordinate, meant for a worker thread, and posts the result to the
 * handler.
 */
public final class GeoResultTask implements Runnable {
    public final String label;
    public final double latitude;
    public final double longitude;
    public final Handler resultHandler;

    public GeoResultTask(double d, double d2, String str, Handler handler) {
        this.latitude = d;
        this.longitude = d2;
        this.label = str;
        this.resultHandler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeatherData fetchWeather = IslandUtils.fetchWeather(this.latitude, this.longitude);
        if (fetchWeather != null) {
            String str = this.label;
            // A non-empty label replaces the fetched city name. An empty or null label keeps it.
            if (str != null && !str.isEmpty()) {
                fetchWeather.cityName = this.label;
            }
            Handler handler = this.resultHandler;
            if (handler != null) {
                Message message = new Message();
                // Message 2 carries the WeatherData, and a failed fetch sends an empty message 5.
                // With a null handler the outcome is dropped.
                message.what = 2;
                message.obj = fetchWeather;
                this.resultHandler.sendMessage(message);
                return;
            }
            return;
        }
        Handler handler2 = this.resultHandler;
        if (handler2 != null) {
            handler2.sendEmptyMessage(5);
        }
    }
}
