/*
 * Holds one map point of interest: an id, a name, the coordinates both as the given strings and as
 * a LatLng parsed once in the constructor, a distance value, two drawable ids, and the
 * MarkerOptions and Marker that map code attaches later through the setters. Only those two marker
 * fields can change after construction; everything else is fixed by the constructors.
 */
package it.quaromex.infogavignano.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class InfoGavignanoPoint {
    private String legendId;
    private String info;
    private String latitude;
    private String longitude;
    private LatLng defaultPosition;
    /**
     * Stays 25 unless the seven-argument constructor supplies another value; this class only
     * stores and returns it.
     */
    private int distanceFromDefaultPosition = 25;
    private Integer poiImage;
    private Integer poiMarkerIcon;
    /**
     * Both marker fields are null until setMarkerOptions and setMarker are called.
     */
    private MarkerOptions markerOptions;
    private Marker marker;

    public InfoGavignanoPoint(String legendId,
                              String info,
                              String latitude,
                              String longitude,
                              Integer poiImage,
                              Integer poiMarkerIcon) {
        this.legendId = legendId;
        this.info = info;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiImage = poiImage;
        this.poiMarkerIcon = poiMarkerIcon;

        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null, so both coordinate strings must be valid decimals; "41.702161" becomes
        // 41.702161.
        this.defaultPosition = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
    }

    public InfoGavignanoPoint(String legendId,
                              String info,
                              String latitude,
                              String longitude,
                              Integer poiImage,
                              Integer poiMarkerIcon,
                              int distanceFromDefaultPosition) {
        // Delegating keeps the LatLng parsing in one place; the default distance is then replaced.
        this(legendId, info, latitude, longitude, poiImage, poiMarkerIcon);
        this.distanceFromDefaultPosition = distanceFromDefaultPosition;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLegendId() {
        return legendId;
    }

    public String getInfo() {
        return info;
    }

    public LatLng getDefaultPosition() {
        return defaultPosition;
    }

    public int getDistanceFromDefaultPosition() {
        return distanceFromDefaultPosition;
    }

    public Integer getPoiImage() {
        return poiImage;
    }

    public Integer getPoiMarkerIcon() {
        return poiMarkerIcon;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public String toString() {
        // Image ids and marker fields are not part of the text form.
        return "InfoGavignanoPoint{" +
                "legendId='" + legendId + '\'' +
                ", info='" + info + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", defaultPosition=" + defaultPosition +
                ", distanceFromDefaultPosition=" + distanceFromDefaultPosition +
                '}';
    }
}
