// Stand-in for the fused location provider of Google Play services, a device service that is not
// served (see README): it hands on the fixes of Android's LocationManager. Called members only.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
