/*
 * Map of points of interest. When the map is ready, one marker is placed for each point listed by
 * InfoGavignanoUtil and the camera is positioned. Location updates, started in onResume and
 * removed in onPause, draw a small circle at the user. When the nearest point is within 200 m and
 * differs from the last one, its image is laid on the map and a toast names its number. Tapping a
 * marker opens a dialog with the point's image, whose button starts PoiImagesActivity. Zoom and
 * camera target live in fields refreshed on camera idle and saved across recreation.
 */
package it.quaromex.infogavignano.borgo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.model.InfoGavignanoPoint;
import it.quaromex.infogavignano.util.InfoGavignanoUtil;
import it.quaromex.infogavignano.util.LocationUtil;
import it.quaromex.infogavignano.view.PoiImagesActivity;

import java.util.List;
import java.util.Locale;

public class PoiActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Bundle key for currentZoom, stored as a Serializable Float.
     */
    public static final String CURRENT_ZOOM = "currentZoom";

    /**
     * Bundle key for cameraPosition, stored as a Parcelable LatLng that may be null.
     */
    public static final String CAMERA_POSITION = "cameraPosition";
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    private GoogleMap googleMap;
    private FusedLocationProviderClient fusedLocationClient;

    private boolean locationPermissionGranted;
    /**
     * Camera target used by initialUserPosition when no camera position has been saved.
     */
    private LatLng posProloco = new LatLng(41.698373, 13.052410);
    private float zoomWhenBigDistance = 13;
    /**
     * Target of the second camera move in onMapReady when cameraPosition is still null.
     */
    private LatLng posWhenBigDistance = new LatLng(41.704122270937550, 13.062286823987959);

    /**
     * Intervals are in milliseconds: location is preferred every 10 s and accepted as often as
     * every 2 s.
     */
    private long UPDATE_INTERVAL = 10 * 1000;
    private long FASTEST_INTERVAL = 2000;

    private Circle circle;
    private GroundOverlay groundOverlay;

    private float initialZoom = 17.5f;

    /**
     * Refreshed by the camera idle listener and saved in the state bundle; it is the zoom used by
     * the animated camera moves.
     */
    private float currentZoom = 17.5f;

    /**
     * Null until the camera first goes idle, a state is restored or a new nearest point is found.
     */
    private LatLng cameraPosition = null;
    private TextToSpeech ttobj;

    /**
     * Runs on the main looper, so map calls from here happen on the UI thread; only the last
     * location of each batch is used.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }

            Location location = locationResult.getLastLocation();

            updateUserPosition(location);
        }
    };

    /**
     * Remembered across updates so that the overlay and toast appear once per change of nearest
     * point, not on every fix.
     */
    private InfoGavignanoPoint currentClosestPoint = null;

    /**
     * Drawable id of the image now shown as ground overlay, or 0 when none.
     */
    private int imageOfGroundOverlay = 0;

    /**
     * Kept so that each new message cancels the previous one.
     */
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.borgo_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start. Without permission at that moment no request is made, so
        // updates wait for a later onResume.
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Either fine or coarse permission is enough; requestLocationUpdates would throw
        // SecurityException with neither.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.getMainLooper());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
        stopSpeech();
    }

    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable(CURRENT_ZOOM, currentZoom);
        savedInstanceState.putParcelable(CAMERA_POSITION, cameraPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The cast unboxes the Float saved under CURRENT_ZOOM in onSaveInstanceState.
        currentZoom = (Float) savedInstanceState.getSerializable(CURRENT_ZOOM);
        cameraPosition = savedInstanceState.getParcelable(CAMERA_POSITION);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // May show the system permission dialog; the answer arrives in onRequestPermissionsResult.
        getLocationPermission();

        // Location updates may arrive before this runs; until googleMap is set they are skipped.
        addPoiMarkers();

        googleMap.setOnInfoWindowClickListener(this);

        googleMap.setOnMarkerClickListener(this);

        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        googleMap.getUiSettings().setZoomControlsEnabled(true);

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
        // Two animated moves follow each other: first to the saved position or posProloco, then to
        // the saved position or posWhenBigDistance.
        initialUserPosition();
        moveCameraToPosition(cameraPosition == null ? posWhenBigDistance : cameraPosition);

        // Keeps currentZoom and cameraPosition in step with the user's gestures, which is what
        // onSaveInstanceState stores.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                currentZoom = googleMap.getCameraPosition().zoom;
                cameraPosition = googleMap.getCameraPosition().target;
            }
        });

        googleMap.setOnMapClickListener(this);

        // setMyLocationEnabled throws SecurityException without a location permission, so the
        // layer stays off until one is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }

    private void addPoiMarkers() {
        // Each marker's tag holds its point, so onMarkerClick can recover it; the title has the
        // form "legendId-info".
        List<InfoGavignanoPoint> poiList = InfoGavignanoUtil.infoPointList();

        for (InfoGavignanoPoint poi : poiList) {
            LatLng position = poi.getDefaultPosition();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .title(poi.getLegendId() + "-" + poi.getInfo())
                    .icon(BitmapDescriptorFactory.fromResource(poi.getPoiMarkerIcon()));
            // Both the options and the created marker are stored back on the point object.
            poi.setMarkerOptions(markerOptions);
            Marker poiMarker = googleMap.addMarker(markerOptions);
            poiMarker.setTag(poi);
            poi.setMarker(poiMarker);
        }
    }

    private void initialUserPosition() {
        // A restored or previously recorded position wins over the default posProloco.
        if (cameraPosition != null) {
            moveCameraToPosition(cameraPosition, currentZoom);
            return;
        }
        moveCameraToPosition(posProloco, initialZoom);
    }

    /**
     * googleMap is used without a null check, and both callers run only inside onMapReady after
     * the field is set.
     */
    private void moveCameraToPosition(LatLng position, float zoom) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, currentZoom));
    }

    private void updateUserPosition(Location location) {
        manageNewUserPosition(location);
    }

    private void manageNewUserPosition(Location currentPosition) {
        if (googleMap == null) {
            return;
        }
        // The circle is redrawn on every fix, even when no point is near.
        LatLng currentLatLng = new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude());

        showCircle(currentLatLng);

        InfoGavignanoPoint closestPoint = InfoGavignanoUtil.poiClosestPoint(currentLatLng);

        // Example: 250 m from the nearest point only moves the circle. Because currentClosestPoint
        // is kept, coming back to the same point later does not show it again.
        if (LocationUtil.meterDistanceBetween(currentLatLng, closestPoint.getDefaultPosition()) > 200) {
            return;
        }

        // Points are compared by legend id, so another instance of the same point counts as
        // unchanged.
        if (currentClosestPoint == null || !closestPoint.getLegendId().equals(currentClosestPoint.getLegendId())) {
            currentClosestPoint = closestPoint;
            newClosestPoi(closestPoint, currentLatLng);
        }
    }

    private void newClosestPoi(InfoGavignanoPoint closestPoint, LatLng currentLatLng) {
        // The overload with one argument only records the point as cameraPosition, so it is saved
        // and reused on recreation until the camera next goes idle.
        showClosestPoiImageAsGroundOverlay(closestPoint.getDefaultPosition(), closestPoint.getPoiImage());
        moveCameraToPosition(closestPoint.getDefaultPosition());
        messageWithToast("per le immagini tocca il numero: " + closestPoint.getLegendId());
    }

    // Only records the position; the camera itself is not moved.
    private void moveCameraToPosition(LatLng position) {
        this.cameraPosition = position;
    }

    private void showCircle(LatLng centerPoint) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(centerPoint);
        // Radius is in meters; the fill is semi-transparent green in ARGB.
        circleOptions.radius(10);
        circleOptions.strokeColor(Color.BLACK);
        circleOptions.fillColor(0x5500FF00);
        circleOptions.strokeWidth(2);

        // Removing the old circle first keeps at most one circle on the map.
        if (circle != null) {
            circle.remove();
        }

        circle = googleMap.addCircle(circleOptions);
    }

    private void showClosestPoiImageAsGroundOverlay(LatLng position, int poiImage) {
        if (groundOverlay != null) {
            // The same image as already shown returns early, so repeated calls do not remove and
            // re-add the overlay.
            if (imageOfGroundOverlay == poiImage) {
                return;
            }
            groundOverlay.remove();
            // Reset before the new overlay is added, and set again after it succeeds.
            imageOfGroundOverlay = 0;
        }
        // Anchor (0, 1) puts the image's bottom-left corner on the point, and the image covers 20
        // m by 20 m on the ground.
        GroundOverlayOptions poiImageOverlay = new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromResource(poiImage))
                .anchor(0, 1)
                .transparency(0)
                .position(position, 20, 20);
        groundOverlay = googleMap.addGroundOverlay(poiImageOverlay);
        imageOfGroundOverlay = poiImage;
    }

    private void hideCurrentPoiImageAsGroundOverlay() {

        if (groundOverlay != null) {
            groundOverlay.remove();
            imageOfGroundOverlay = 0;
            groundOverlay = null;
        }

    }


    private void getLocationPermission() {
        // Only fine location is checked and requested here, although other checks in this class
        // also accept coarse.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {

            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                locationPermissionGranted = true;
                // googleMap is set here because getLocationPermission is called only from
                // onMapReady, after the field is assigned.
                if (!googleMap.isMyLocationEnabled()) {
                    // The permission is checked again before setMyLocationEnabled, which needs it
                    // at the call.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // The cast relies on every marker carrying a point tag; addPoiMarkers is the only code
        // here that adds markers.
        displayPoiImage(marker.getTitle(), (InfoGavignanoPoint) marker.getTag());

        // Returning true consumes the click, so the map does not also open the default info window
        // or recenter on the marker.
        return true;
    }

    private void displayPoiImage(String title, InfoGavignanoPoint poi) {

        // The button passes the point's legend id and the marker title to the gallery screen.
        DialogInterface.OnClickListener listenerOk = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PoiActivity.this, PoiImagesActivity.class);
                intent.putExtra("legendId", poi.getLegendId());
                intent.putExtra("title", title);
                PoiActivity.this.startActivity(intent);
            }
        };

        // Building the view through generateImageView also shows the gallery hint toast.
        AlertDialog dialogImage = new AlertDialog.Builder(this, R.style.alertDialog)
                .setView(generateImageView(title, poi))
                .setCustomTitle(generateTitle(title))
                .setPositiveButton("....", listenerOk)
                .create();

        dialogImage.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryTransparent);

        // The window size is applied after show. On a 1080×2160 screen the dialog becomes
        // 810×1080, that is 75% of the width and 50% of the height.
        dialogImage.show();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogImage.getWindow().getAttributes());
        int dialogWindowWidth = (int) (width * 0.75f);
        int dialogWindowHeight = (int) (height * 0.5f);
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;
        dialogImage.getWindow().setAttributes(layoutParams);
    }


    private ImageView generateImageView(String title, InfoGavignanoPoint poi) {
        // Inflated without a parent because the dialog supplies its own container through setView.
        ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.zoomable_imageview, null);
        imageView.setImageResource(poi.getPoiImage());
        imageView.setBackgroundResource(R.color.colorPrimaryTransparent);
        messageWithToast("tocca .... per galleria");
        return imageView;
    }

    private TextView generateTitle(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setBackgroundResource(R.color.colorPrimaryTransparent);
        return textView;
    }

    private void messageWithToast(String message) {
        // Cancelling the previous toast keeps rapid messages, such as a nearest-point change right
        // after a marker tap, from queuing up.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void speechMessage(String message) {
        stopSpeech();

        ttobj = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    ttobj.setLanguage(Locale.ITALY);
                    ttobj.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }
        });
    }

    private void stopSpeech() {
        // Stops any speech in progress and releases the engine; a new engine is built each time
        // speechMessage runs.
        if (ttobj != null) {
            ttobj.stop();
            ttobj.shutdown();
        }
    }

}
