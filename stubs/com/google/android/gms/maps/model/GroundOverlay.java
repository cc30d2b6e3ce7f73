// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay extends Shape<GroundOverlayOptions> {
    public GroundOverlay(GroundOverlayOptions options, Collection<Object> shapes) {
        super(options, shapes);
    }
}
