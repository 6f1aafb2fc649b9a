/*
 * Fetches weather for one coordinate pair and posts the outcome to a Handler. On success it sends
 * a message with what 2 carrying the WeatherData; when fetchWeather returns null it sends an empty
 * message 5. The work runs on whichever thread calls run, and the caller shown runs it on a worker
 * thread.
 */
package app.location;

import android.os.Handler;
import android.os.Message;

import app.island.util.IslandUtils;
import app.weather.model.WeatherData;

public final class GeoResultTask implements Runnable {
    public final String label;
    public final double latitude;
    public final double longitude;
    public final Handler resultHandler;

    public GeoResultTask(double latitude, double longitude, String label, Handler handler) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.label = label;
        this.resultHandler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeatherData weather = IslandUtils.fetchWeather(this.latitude, this.longitude);
        if (weather != null) {
            // A null or empty label keeps whatever city name fetchWeather filled in.
            if (this.label != null && !this.label.isEmpty()) {
                weather.cityName = this.label;
            }
            if (this.resultHandler != null) {
                Message message = new Message();
                message.what = 2;
                message.obj = weather;
                this.resultHandler.sendMessage(message);
                return;
            }
            // With no handler the fetched weather is simply dropped.
            return;
        }
        if (this.resultHandler != null) {
            this.resultHandler.sendEmptyMessage(5);
        }
    }
}
