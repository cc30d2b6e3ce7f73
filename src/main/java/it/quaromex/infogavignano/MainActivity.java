package it.quaromex.infogavignano;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import it.quaromex.infogavignano.barcode.BarcodeActionActivity;
import it.quaromex.infogavignano.borgo.PoiActivity;
import it.quaromex.infogavignano.info.InfoActivity;

/**
 * The start: one button each for the map, the info list and the scan of a tile's QR code.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Each button starts its own activity; only the scan comes back here, through onActivityResult
     * below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.button_map).setOnClickListener(v -> startActivity(new Intent(this, PoiActivity.class)));
        findViewById(R.id.button_info).setOnClickListener(v -> startActivity(new Intent(this, InfoActivity.class)));
        findViewById(R.id.button_scan).setOnClickListener(v -> new IntentIntegrator(this).initiateScan());
    }

    /**
     * The scanned text opens the tile page; a cancelled scan has no contents and opens nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for a request code that is not the scanner's, and that
        // result goes on to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() != null) {
            Intent intent = new Intent(this, BarcodeActionActivity.class);
            // BarcodeActionActivity reads the scanned text under the "value" key, and
            // MainActivityTest checks that key.
            intent.putExtra("value", result.getContents());
            startActivity(intent);
        }
    }
}
