/*
 * Saves the most accurate last known device position to MMKV under key_location, provided
 * fine-location permission is held. It briefly registers a listener that does nothing on each
 * enabled provider and reads each provider's last known fix. It then removes the listener before
 * storing latitude and longitude.
 */
package com.obbevel.mygold.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import java.util.List;

public class LocationHelper {
    public static LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public static void cacheLastLocation(Context context) {
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager locationManager = null;
        Location bestLocation = null;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // getProviders(true) lists only enabled providers; with none, nothing is stored.
                List<String> providers = locationManager.getProviders(true);
                if (providers != null) {
                    for (String provider : providers) {
                        // Registers for updates every 1000 ms with no distance threshold;
                        // removeUpdates drops all these registrations after the loop.
                        locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location == null) {
                            continue;
                        }
                        // Keeps the fix with the smallest accuracy radius; e.g. fixes reporting 20
                        // m and 5 m leave the 5 m one.
                        if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                            bestLocation = location;
                        }
                    }
                }
            }
            locationManager.removeUpdates(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bestLocation != null) {
            try {
                LocationItem item = new LocationItem();
                item.Latitude = bestLocation.getLatitude();
                item.Longitude = bestLocation.getLongitude();
                MMKV.defaultMMKV(2, null).encode("key_location", item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
