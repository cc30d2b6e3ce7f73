// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker extends Shape<MarkerOptions> {
    private Object tag;

    public Marker(MarkerOptions options, Collection<Object> shapes) {
        super(options, shapes);
    }

    public String getTitle() {
        return getOptions().getTitle();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
