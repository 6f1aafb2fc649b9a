/*
 * Handles the weather message posted by GeoResultTask. A message with what 2 has its WeatherData
 * saved, but only while the panel's activity is not destroyed, finishing or changing
 * configuration. Every message is reported as handled.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.island.util.IslandUtils;
import app.weather.model.WeatherData;

public class ResultHandler implements Handler.Callback {
    public final ToastErrorCallback owner;

    public ResultHandler(ToastErrorCallback toastErrorCallback) {
        this.owner = toastErrorCallback;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(@NonNull Message message) {
        // Saving is skipped for a dying activity so that a late result does not touch it.
        if (message.what == 2 && !this.owner.owner.activity.isDestroyed()) {
            if (!this.owner.owner.activity.isFinishing() && !this.owner.owner.activity.isChangingConfigurations()) {
                WeatherData weatherData = (WeatherData) message.obj;
                if (weatherData != null) {
                    IslandUtils.saveWeather(this.owner.owner.activity, weatherData, true);
                }
            }
            return true;
        }
        return true;
    }
}
