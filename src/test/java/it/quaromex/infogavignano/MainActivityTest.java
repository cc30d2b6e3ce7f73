/*
 * Starts the start screen as a launcher would, then checks through Robolectric's shadow which
 * activity each button starts and how the scanner's result is sent on to the tile page.
 */
package it.quaromex.infogavignano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;

import it.quaromex.infogavignano.barcode.BarcodeActionActivity;
import it.quaromex.infogavignano.borgo.PoiActivity;
import it.quaromex.infogavignano.info.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsAndItsButtonsStartTheMapTheInfoListAndTheScanWhoseTextOpensTheTilePage() {
        // Started as a launcher starts the app: by the launch intent of the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("it.quaromex.infogavignano");
        // The manifest's launch intent must name MainActivity; otherwise the app would open on
        // another screen.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the click listeners set in onCreate are in place
        // before the clicks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.button_map).performClick();
        assertEquals(PoiActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_info).performClick();
        assertEquals(InfoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The scan button starts the scanner through IntentIntegrator. Its intent is kept so that
        // results can be handed back as if they came from it.
        activity.findViewById(R.id.button_scan).performClick();
        Intent scan = shadow.getNextStartedActivity();
        // A cancelled scan carries no data and its parsed result has no contents, so nothing may
        // be started.
        shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // Intents.Scan.RESULT is the extra that the integrator reads as the scanned contents. The
        // page must receive the value unchanged under the key "value".
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "A1;;;Benvenuti"));
        Intent tile = shadow.getNextStartedActivity();
        assertEquals(BarcodeActionActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("A1;;;Benvenuti", tile.getStringExtra("value"));
    }
}
