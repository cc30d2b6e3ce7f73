/*
 * Map helpers built on the Maps SDK and its SphericalUtil: whole-metre distance, a curved arc
 * between two points, a straight line, a text marker bitmap and a fine-location permission
 * request. The curved arc is kept in a static field so each new arc removes the previous one;
 * straight lines from drawLine are not tracked and stay on the map.
 */
package it.quaromex.infogavignano.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

public class LocationUtil {
    /**
     * Request code handed to requestPermissions, which the activity's permission callback receives
     * to match the reply.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private static Polyline polyLine = null;

    public static int meterDistanceBetween(LatLng from, LatLng to) {
        double distance = SphericalUtil.computeDistanceBetween(from, to);
        // intValue truncates toward zero, so 123.9 m becomes 123.
        return Double.valueOf(distance).intValue();
    }

    public static void showCurvedPolyline(GoogleMap googleMap, LatLng p1, LatLng p2, double k) {

        // The previous arc is removed even when this call then draws nothing because the distance
        // is out of range.
        if (polyLine != null) {
            polyLine.remove();
        }
        //Calculate distance and heading between two points
        double d = SphericalUtil.computeDistanceBetween(p1, p2);
        // Only pairs from 50 to 500 metres apart get an arc.
        if (d > 500 || d < 50) return;
        double h = SphericalUtil.computeHeading(p1, p2);

        //Midpoint position
        LatLng p = SphericalUtil.computeOffset(p1, d * 0.5, h);

        //Apply some mathematics to calculate position of the circle center
        double x = (1 - k * k) * d * 0.5 / (2 * k);
        // x is the centre's offset from the midpoint and r the radius, with r² = x² + (d/2)²; for
        // d = 200 and k = 0.5, x = 75 and r = 125, and 75² + 100² = 125².
        double r = (1 + k * k) * d * 0.5 / (2 * k);

        // Heading plus 90° offsets to the right of the p1-to-p2 direction; for k between 0 and 1,
        // x is positive and the centre lies right, for k above 1 it lies left.
        LatLng c = SphericalUtil.computeOffset(p, x, h + 90.0);

        PolylineOptions options = new PolylineOptions();
        //Polyline options
        double h1 = SphericalUtil.computeHeading(c, p1);
        double h2 = SphericalUtil.computeHeading(c, p2);
        int numpoints = 100;
        // The heading difference is brought into [-180, 180), so the arc takes the short way round.
        double step = ((h2 - h1 + 540) % 360 - 180) / numpoints;

        // The inclusive bound gives 101 points, running from p1's heading at i = 0 to p2's at i =
        // numpoints, so the arc ends on both points.
        for (int i = 0; i <= numpoints; i++) {
            LatLng pi = SphericalUtil.computeOffset(c, r, h1 + i * step);
            options.add(pi);
        }

        polyLine = googleMap.addPolyline(options.width(5).color(Color.WHITE).geodesic(false));
    }


    public static BitmapDescriptor createPureTextIcon(String text) {

        Paint textPaint = new Paint();
        float textWidth = textPaint.measureText(text);
        // Both sizes come from a default Paint, so the bitmap is exactly as wide as the measured
        // text and as tall as the default text size.
        float textHeight = textPaint.getTextSize();
        int width = (int) (textWidth);
        int height = (int) (textHeight);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        // Moving the origin down by the full height makes y = 0 the bottom edge, which drawText
        // then uses as the text baseline.
        canvas.translate(0, height);

        // The red fill covers the whole bitmap before the text, drawn in the paint's default
        // colour, goes on top.
        canvas.drawColor(Color.RED);

        canvas.drawText(text, 0, 0, textPaint);

        return BitmapDescriptorFactory.fromBitmap(image);
    }

    public static void drawLine(LatLng from, LatLng to, GoogleMap googleMap) {

        googleMap.addPolyline(new PolylineOptions()
                .add(from, to)
                .width(5)
                .color(Color.BLUE));
    }

    /**
     * The permission is requested only when it is not yet granted; the request answers
     * asynchronously, and the method returns true in every case, so its result does not show
     * whether the permission is held.
     */
    public static boolean getLocationPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
        return true;
    }
}
