/*
 * Reverse-geocodes the coordinates passed in by SuccessListener, on the worker thread
 * SuccessListener starts. It stores a place name in the fetcher's shared result and then sends
 * message 1 to the fetcher's handler, which passes the result to the LocationCallback.
 * SuccessListener sets the result's latitude and longitude before starting this, so the handler
 * receives a complete result.
 */
package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import app.weather.model.WeatherData;

import java.util.List;
import java.util.Locale;

public class GeocodeRunnable implements Runnable {
    public final double[] coordinates;
    public final SuccessListener owner;

    public GeocodeRunnable(SuccessListener successListener, double[] coordinates) {
        this.owner = successListener;
        this.coordinates = coordinates;
    }

    @Override // java.lang.Runnable
    public void run() {
        LocationFetcher fetcher = this.owner.fetcher;
        WeatherData result = fetcher.result;
        Context context = fetcher.context;
        // coordinates holds the latitude at index 0 and the longitude at index 1.
        double latitude = this.coordinates[0];
        double longitude = this.coordinates[1];
        // Prefers the street, then the sub-admin area, then the admin area.
        String street;
        try {
            // Only one match is requested; an I/O or other failure from the Geocoder lands in the
            // catch below and gives an empty name.
            List<Address> fromLocation = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (fromLocation != null && fromLocation.size() != 0) {
                Address address = fromLocation.get(0);
                street = address.getThoroughfare();
                if (street == null || street.isEmpty()) {
                    street = address.getSubAdminArea();
                    if (street == null || street.isEmpty()) {
                        street = address.getAdminArea();
                        if (street == null || street.isEmpty()) {
                            street = "";
                        }
                    }
                }
            } else {
                street = "";
            }
        } catch (Exception e) {
            street = "";
        }
        // The city name is always assigned, at worst as the empty string, before the handler is
        // signalled.
        result.cityName = street;
        // The handler's callback ignores the what value, so any message makes it call
        // onLocationFound when both a callback and a result exist.
        this.owner.fetcher.handler.sendEmptyMessage(1);
    }
}
