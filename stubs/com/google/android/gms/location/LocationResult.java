// Stand-in for the fused location provider of Google Play services, a device service that is not
// served (see README): it hands on the fixes of Android's LocationManager. Called members only.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location lastLocation;

    public LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
