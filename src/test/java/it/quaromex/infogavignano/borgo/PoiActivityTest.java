/*
 * Opens the map screen through the start screen's button and checks several things: the markers,
 * style and camera; the visitor's circle and nearest-point overlay driven by simulated GPS fixes;
 * the marker dialog; the permission result; and rotation. The fields controller and map are
 * shared: open and readyMap fill them, and the helpers read map, so each test has to call open or
 * readyMap first. Fixes go through the shadow LocationManager, and the main looper is idled after
 * each one so the posted updates reach the activity.
 */
package it.quaromex.infogavignano.borgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;

import it.quaromex.infogavignano.MainActivity;
import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.model.InfoGavignanoPoint;
import it.quaromex.infogavignano.util.InfoGavignanoUtil;
import it.quaromex.infogavignano.view.PoiImagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PoiActivityTest {

    /**
     * Kept so that tests can pause or recreate the same activity after open.
     */
    private ActivityController<PoiActivity> controller;
    /**
     * Set by readyMap's callback, and null until the map fragment has handed over its map.
     */
    private GoogleMap map;

    /** Opens the map as the app does, from the start's map button, and waits for the map. */
    private PoiActivity open(boolean locationGranted) {
        // Granting before the activity is created means it finds the permission already held
        // instead of asking for it.
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Starting from MainActivity's click uses the intent the app itself builds.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.button_map).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(PoiActivity.class, intent).setup();
        return readyMap(controller.get());
    }

    private PoiActivity readyMap(PoiActivity activity) {
        // The first idle lets the fragment finish its setup. getMapAsync answers through the
        // looper, so a second idle is needed before map is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.borgo_map)).getMapAsync(m -> map = m);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Filters the map's shapes by class and keeps their order, so markers come back in the order
     * they were added.
     */
    private <T> List<T> shapes(Class<T> type) {
        return map.getShapes().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private void fix(double latitude, double longitude) {
        Location location = location(latitude, longitude);
        // Fixes closer in time than the requested interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The fix is stamped with the clock after it has been advanced, so it counts as newer than
        // the last one.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tolerance of 1e-9 degrees is about 0.1 mm on the ground.
     */
    private void assertAt(double latitude, double longitude, LatLng position) {
        assertEquals(latitude, position.latitude, 1e-9);
        assertEquals(longitude, position.longitude, 1e-9);
    }

    @Test
    public void opensWithThePointsAsMarkersTheStyleAndTheCameraOnTheProLocoAndAsksForLocation() {
        // Without the permission, so the activity's request can be checked at the end.
        PoiActivity activity = open(false);

        List<Marker> markers = shapes(Marker.class);
        // There are 13 markers. Every point of infoPointList owns one of them, carries itself as
        // the tag, has a title of legendId-info and uses its own icon resource.
        assertEquals(13, markers.size());
        for (InfoGavignanoPoint poi : InfoGavignanoUtil.infoPointList()) {
            assertTrue(markers.contains(poi.getMarker()));
            assertSame(poi, poi.getMarker().getTag());
            assertEquals(poi.getLegendId() + "-" + poi.getInfo(), poi.getMarker().getTitle());
            assertEquals((int) poi.getPoiMarkerIcon(), poi.getMarker().getOptions().getIcon().resourceId);
        }
        // The first marker added is point 1.
        assertEquals("1-Calvario", markers.get(0).getTitle());

        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertEquals(MapStyleOptions.loadRawResourceStyle(activity, R.raw.style_json).getJson(), map.getMapStyle().getJson());
        assertAt(41.698373, 13.052410, map.getCameraPosition().target);
        assertEquals(17.5f, map.getCameraPosition().zoom, 0);
        // When the permission is not held, the activity asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void followsTheVisitorWithACircleAndShowsTheNearestPointWithin200Meters() {
        open(true);

        // A fix in the village draws one 10 m circle centred on it and one ground overlay with the
        // image of point 3, the nearest one. A toast names that point.
        fix(41.698418, 13.052475);
        List<Circle> circles = shapes(Circle.class);
        assertEquals(1, circles.size());
        assertAt(41.698418, 13.052475, circles.get(0).getOptions().getCenter());
        assertEquals(10, circles.get(0).getOptions().getRadius(), 0);
        List<GroundOverlay> overlays = shapes(GroundOverlay.class);
        assertEquals(1, overlays.size());
        assertEquals(R.drawable.p3, overlays.get(0).getOptions().getImage().resourceId);
        assertEquals("per le immagini tocca il numero: 3", ShadowToast.getTextOfLatestToast());
        // The toast count is kept to prove that the next fixes add no toast.
        int toasts = ShadowToast.shownToastCount();

        // A fix about 0.3 m away moves the circle to it but shows no further toast.
        fix(41.698420, 13.052478);
        assertAt(41.698420, 13.052478, shapes(Circle.class).get(0).getOptions().getCenter());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // 2 km north of every point: the circle follows, nothing else changes.
        fix(41.73, 13.06);
        // The one circle is moved; no second circle is added.
        assertEquals(1, shapes(Circle.class).size());
        assertAt(41.73, 13.06, shapes(Circle.class).get(0).getOptions().getCenter());
        // The overlay list is unchanged, so a fix far from every point neither removes nor adds an
        // overlay.
        assertEquals(overlays, shapes(GroundOverlay.class));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // After a pause, fixes no longer reach the map, so the circle stays at the last fix.
        controller.pause();
        fix(41.698418, 13.052475);
        assertAt(41.73, 13.06, shapes(Circle.class).get(0).getOptions().getCenter());
    }

    @Test
    public void aFixBeforeTheMapIsReadyIsSkippedAndTheNextOneIsDrawn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built without readyMap, so the map has not been handed over when the fix arrives.
        controller = Robolectric.buildActivity(PoiActivity.class).create().start().resume();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS hands the fix over at once, while the map is still on its way.
        shadowOf(manager).getLocationUpdateListeners().get(0).onLocationChanged(location(41.698418, 13.052475));

        // The early fix is dropped, not queued: once the map is ready there is still no circle.
        readyMap(controller.get());
        assertTrue(shapes(Circle.class).isEmpty());
        fix(41.698418, 13.052475);
        assertEquals(1, shapes(Circle.class).size());
    }

    @Test
    public void markerTapShowsThePictureAndItsButtonOpensTheGallery() {
        PoiActivity activity = open(true);
        Marker marker = InfoGavignanoUtil.infoPointList().get(0).getMarker();

        // Returning true consumes the tap, so GoogleMap's default marker handling does not run.
        assertTrue(activity.onMarkerClick(marker));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog is titled with the marker's title and shows the point's drawable, p1 for
        // point 1.
        assertEquals("1-Calvario", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        ImageView image = (ImageView) shadowOf(dialog).getView();
        assertEquals(R.drawable.p1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("tocca .... per galleria", ShadowToast.getTextOfLatestToast());

        // The main looper is idled after the click, before the started intent is read. The gallery
        // gets the point's legend id and the marker's title.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiImagesActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("1", gallery.getStringExtra("legendId"));
        assertEquals("1-Calvario", gallery.getStringExtra("title"));
    }

    @Test
    public void grantedLocationSwitchesTheMyLocationLayerOnAndADenialLeavesItOff() {
        PoiActivity activity = open(false);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};

        // Request code 1 with a denial leaves the my-location layer off. Once the permission is
        // really held and the result reports it as granted, the layer is switched on.
        activity.onRequestPermissionsResult(1, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(map.isMyLocationEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        activity.onRequestPermissionsResult(1, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void rotationBringsBackTheCameraTargetAndZoom() {
        open(false);
        // The camera is moved away from its starting place before the rotation.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.7, 13.06), 15));
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity from its saved state. The new map fragment needs readyMap
        // to set map again.
        readyMap(controller.recreate().get());

        // The moved target and zoom come back, not the starting camera.
        assertAt(41.7, 13.06, map.getCameraPosition().target);
        assertEquals(15, map.getCameraPosition().zoom, 0);
    }
}
