/*
 * Tests LocationUtil's distance, curved and straight polylines, text icon and permission request,
 * plus InfoGavignanoUtil's nearest-point lookup. Most of it runs on a GoogleMap created directly,
 * with no activity.
 */
package it.quaromex.infogavignano.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    /**
     * On the equator a degree of longitude is as long as a degree of latitude, which keeps the
     * distances below simple.
     */
    private final LatLng origin = new LatLng(0, 0);

    @Test
    public void distanceIsInWholeTruncatedMetersAndTheClosestPointIsTheNearest() {
        // 0.001 degrees of longitude on the equator is 111.19 m
        assertEquals(111, LocationUtil.meterDistanceBetween(origin, new LatLng(0, 0.001)));
        // A position near point 5 resolves to legend id "5".
        assertEquals("5", InfoGavignanoUtil.poiClosestPoint(new LatLng(41.698040, 13.052810)).getLegendId());
    }

    @Test
    public void curvedPolylineIsOneArcFor50To500MetersAndReplacesThePreviousOne() {
        GoogleMap map = new GoogleMap();

        // 111 m lies between 50 and 500 m, so exactly one arc of 101 points is drawn.
        LocationUtil.showCurvedPolyline(map, origin, new LatLng(0, 0.001), 0.5);
        assertEquals(1, map.getShapes().size());
        Polyline first = (Polyline) map.getShapes().get(0);
        assertEquals(101, first.getOptions().getPoints().size());

        // A second call, here for about 222 m north, removes the first arc and draws a new one.
        // There is still one shape, but it is a different object.
        LocationUtil.showCurvedPolyline(map, origin, new LatLng(0.002, 0), 0.5);
        assertEquals(1, map.getShapes().size());
        assertNotSame(first, map.getShapes().get(0));

        // Westward, the headings from the centre straddle 180 degrees: still the short arc
        LatLng west = new LatLng(0, -0.002);
        LocationUtil.showCurvedPolyline(map, origin, west, 0.5);
        // The chord from the origin is 222 m and its midpoint lies 111 m from each end. Every arc
        // point within 112 m of that midpoint shows that the short bow was drawn, not one going
        // the long way round.
        LatLng middle = new LatLng(0, -0.001);
        for (LatLng point : ((Polyline) map.getShapes().get(0)).getOptions().getPoints()) {
            assertTrue(LocationUtil.meterDistanceBetween(middle, point) <= 112);
        }

        // 11 m and 1.1 km: nothing drawn, and the previous arc is gone
        LocationUtil.showCurvedPolyline(map, origin, new LatLng(0, 0.0001), 0.5);
        // 11 m is under 50 m, so the earlier arc is removed and nothing is drawn.
        assertTrue(map.getShapes().isEmpty());
        // 1.1 km is over 500 m, with the same result.
        LocationUtil.showCurvedPolyline(map, origin, new LatLng(0, 0.01), 0.5);
        assertTrue(map.getShapes().isEmpty());
    }

    // Text is measured by Android's native graphics.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void lineAndTextIconAreDrawn() {
        GoogleMap map = new GoogleMap();
        LatLng to = new LatLng(1, 1);
        // drawLine adds a straight polyline of exactly the two given points.
        LocationUtil.drawLine(origin, to, map);
        assertEquals(Arrays.asList(origin, to), ((Polyline) map.getShapes().get(0)).getOptions().getPoints());

        // The returned descriptor exposes its bitmap, which must have a positive size.
        Bitmap icon = LocationUtil.createPureTextIcon("Gavignano").bitmap;
        assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0);
    }

    @Test
    public void locationPermissionIsAskedOnlyWhenNotGranted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};

        // Without the permission the call returns true and requests fine location.
        assertTrue(LocationUtil.getLocationPermission(activity));
        assertArrayEquals(fine, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(fine);
        Activity granted = Robolectric.setupActivity(Activity.class);
        // Once the permission is granted, a new activity's call asks for nothing.
        LocationUtil.getLocationPermission(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
