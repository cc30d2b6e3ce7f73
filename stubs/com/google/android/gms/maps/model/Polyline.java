// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Polyline extends Shape<PolylineOptions> {
    public Polyline(PolylineOptions options, Collection<Object> shapes) {
        super(options, shapes);
    }
}
