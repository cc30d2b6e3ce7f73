// Stand-in for the Google Maps SDK, a renderer that is not served (see README): called members only.
package com.google.android.gms.maps.model;

/** Only the image and where it lies are kept: anchor and transparency only matter to drawing. */
public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng location;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions anchor(float u, float v) {
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        // Width and height are dropped, though the real options keep them.
        this.location = location;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }
}
