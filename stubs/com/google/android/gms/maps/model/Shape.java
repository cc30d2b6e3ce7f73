// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps.model;

import java.util.Collection;

/** What every shape on a map shares: the options it was drawn with, and its removal. */
public abstract class Shape<O> {
    private final O options;
    private final Collection<Object> shapes;

    protected Shape(O options, Collection<Object> shapes) {
        this.options = options;
        this.shapes = shapes;
        shapes.add(this);
    }

    public O getOptions() {
        return options;
    }

    public void remove() {
        shapes.remove(this);
    }
}
