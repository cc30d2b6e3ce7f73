// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
