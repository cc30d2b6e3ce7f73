// Stand-in for the fused location provider of Google Play services, a device service that is not
// served (see README): it hands on the fixes of Android's LocationManager. Called members only.
package com.google.android.gms.location;

/** Only the interval is kept: LocationManager takes no priority, nor a fastest interval. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
