/*
 * The lookup runs on the caller's thread, including the Geocoder request. It ends by calling
 * exactly one of the listener's two methods.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

import java.util.List;

/**
 * The device's place: its last known position (network or GPS) named through the Geocoder, as a
 * BDLocation; no position, no permission or no name answers onReceiveLocationFail.
 */
public class LocationUtil {

    public static void getLocation(Context context, CurrentLocationListener listener) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The network provider's fix is tried first, then GPS.
            Location last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last == null) {
                last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Only one address is asked for; with no fix, found stays null and the lookup fails.
            List<Address> found = last == null ? null : new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                listener.onReceiveLocationFail();
                return;
            }
            Address a = found.get(0);
            // Built from the address's admin area, locality and sub-locality, in that order.
            listener.onReceiveLocationSuccess(new BDLocation(a.getAdminArea(), a.getLocality(), a.getSubLocality()));
        } catch (Exception e) {
            listener.onReceiveLocationFail();
        }
    }
}
