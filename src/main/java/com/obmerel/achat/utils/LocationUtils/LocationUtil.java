/*
 * Picks the most accurate cached location from the enabled location providers, without asking for
 * a new fix.
 */
package com.obmerel.achat.utils.LocationUtils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationUtil {
    public static Location getLastKnownLocation(Context context) {
        Location location=null;
        try {
            LocationManager mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Passing true limits the list to enabled providers. A provider with no cached fix
            // returns null and is skipped.
            List<String> providers = mLocationManager.getProviders(true);
            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // A lower accuracy value is a smaller error radius in meters, so a 20 m fix
                // replaces a 50 m one.
                if (location == null || l.getAccuracy() < location.getAccuracy()) {
                    location = l;
                }
            }
        }catch (Exception e){
            // Any failure, such as a SecurityException when location permission is missing, gives
            // null, just as having no cached fix does.
            return null;
        }
        return location;
    }

}
