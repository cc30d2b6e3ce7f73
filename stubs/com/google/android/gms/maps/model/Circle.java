// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle extends Shape<CircleOptions> {
    public Circle(CircleOptions options, Collection<Object> shapes) {
        super(options, shapes);
    }
}
