/*
 * Fills the public city field by reverse-geocoding the first cached location found among the
 * enabled providers. Every failure returns early and leaves city as it was: no Geocoder backend, a
 * SecurityException when location permission is missing, no cached fix, no address or locality, or
 * an IOException from the geocoder, which is logged. The call is synchronous and waits for the
 * geocoder's answer.
 */
package com.torvelix.droid.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位当前城市：取系统最后一次已知位置，再用 Geocoder 得到城市名；取不到时 city 不变
 */
public class LocationHelper {

    /**
     * Null until a lookup succeeds; later failed lookups keep the previous value.
     */
    public String city;

    public void startLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!Geocoder.isPresent()) {
            return;
        }
        Location location = null;
        try {
            // Passing true limits the list to enabled providers, and the first one with a cached
            // fix wins, in the order the manager returns them.
            for (String provider : manager.getProviders(true)) {
                location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    break;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (location == null) {
            return;
        }
        try {
            // maxResults is 1, so only the best-matching address is requested.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                city = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            LogUtil.log("location: " + e.getMessage());
        }
    }
}
