/*
 * Starts the tile page with a scanned value, as the start screen does. Then checks what the page
 * shows, what tapping its image and its text opens, and how its text-to-speech is started and
 * stopped. speechReady fires the engine's init callback by hand, so speech begins only once a test
 * calls it. The last test never calls it and checks that no engine was created at all.
 */
package it.quaromex.infogavignano.barcode;

import static it.quaromex.infogavignano.TestViews.assertFlowedBeside;
import static it.quaromex.infogavignano.TestViews.assertImageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.util.FileUtil;
import it.quaromex.infogavignano.view.SingleViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActionActivityTest {

    private static final String IMAGE = "file:///android_asset/poi-images/1/1.png";

    private ActivityController<BarcodeActionActivity> scanned(String value) {
        // The extra key "value" is the one MainActivity uses after a scan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeActionActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(BarcodeActionActivity.class, intent).setup();
    }

    /** Taps the image and the text, and gives the image and the link that they open. */
    private String[] tapImageAndText(BarcodeActionActivity activity) {
        // Each tap is followed at once by reading the next started intent, because
        // getNextStartedActivity takes one entry per call, in start order.
        activity.findViewById(R.id.thumbnail_action_view).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleViewActivity.class.getName(), image.getComponent().getClassName());
        activity.findViewById(R.id.text_action_view).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        return new String[]{image.getStringExtra("urlImage"), link.getDataString()};
    }

    private ShadowTextToSpeech speechReady() {
        // Italian is registered as available with the shadow engine before the init callback is
        // fired by hand. The activity has already built the engine during setup, which is why
        // getLastTextToSpeechInstance finds it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ITALY);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void tilePageShowsImageAndTextOpensBothAndSpeaksTheTextUntilPause() throws Exception {
        ActivityController<BarcodeActionActivity> controller = scanned("A1;http://site.example/a1;" + IMAGE + ";Benvenuti a Gavignano");
        BarcodeActionActivity activity = controller.get();
        ImageView image = activity.findViewById(R.id.thumbnail_action_view);

        assertImageLoaded(image);
        // The shown text is the description plus a fixed link hint on a new line, flowed beside
        // the thumbnail.
        assertFlowedBeside("Benvenuti a Gavignano\n(click e vai sul sito)", activity.findViewById(R.id.text_action_view), image);
        // Tapping the image passes the third field on as "urlImage". Tapping the text opens the
        // second field as a VIEW link.
        assertEquals(IMAGE + " http://site.example/a1", String.join(" ", tapImageAndText(activity)));

        ShadowTextToSpeech tts = speechReady();
        // Only the description is spoken, without the hint line.
        assertEquals("Benvenuti a Gavignano", tts.getLastSpokenText());
        assertEquals(Locale.ITALY, tts.getCurrentLanguage());
        assertFalse(tts.isStopped());
        // Pausing the page has to both stop and shut down the engine.
        controller.pause();
        assertTrue(tts.isStopped() && tts.isShutdown());
    }

    @Test
    public void backStopsTheSpeech() {
        BarcodeActionActivity activity = scanned("A1;;;Benvenuti").get();
        ShadowTextToSpeech tts = speechReady();

        // Back stops and shuts down the speech just as a pause does.
        activity.onBackPressed();

        assertTrue(tts.isStopped() && tts.isShutdown());
    }

    @Test
    public void emptyFieldsFallBackAnAssetDescriptionShowsItsRowsAndNoCodiceSpeaksNothing() {
        // The empty link and image fields fall back to the same addresses the parser test shows. A
        // description that is an asset URL is replaced by that asset's rows joined with spaces.
        // The expected text is built from FileUtil's rows, so it follows the asset's contents.
        BarcodeActionActivity activity = scanned(";;;file:///android_asset/info-link.txt").get();

        List<String> rows = FileUtil.readTextFileFromAssets(activity, "info-link.txt");
        TextView text = activity.findViewById(R.id.text_action_view);
        assertEquals(String.join(" ", rows) + " \n(click e vai sul sito)", text.getText().toString());
        assertEquals("http://www.tourist-office.example/app/qrcode_error.jfif http://www.tourist-office.example",
                String.join(" ", tapImageAndText(activity)));
        // With an empty code no text-to-speech engine is ever created.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
