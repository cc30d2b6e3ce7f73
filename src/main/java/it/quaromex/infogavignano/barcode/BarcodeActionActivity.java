/*
 * Shows what a scanned tile code describes. The "value" extra is parsed into QrMattonellaData, and
 * Glide loads its image into a thumbnail; tapping the thumbnail opens SingleViewActivity. The
 * description, or the text of an asset file it names, is laid out beside the thumbnail, and
 * tapping the text opens the tile's URL. When the code field is not empty, the same text is read
 * aloud in Italian through TextToSpeech, which onPause and onBackPressed stop and shut down.
 */
package it.quaromex.infogavignano.barcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.util.FileUtil;
import it.quaromex.infogavignano.view.SingleViewActivity;

import java.util.List;
import java.util.Locale;

public class BarcodeActionActivity extends AppCompatActivity {

    private static final String DESCRIPTION_PREFIX = "file:///android_asset/";

    private TextToSpeech ttobj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_action);

        String value = getIntent().getStringExtra("value");

        QrMattonellaData mattonella = new QrMattonellaData(value);


        ImageView thumbnailView = findViewById(R.id.thumbnail_action_view);
        Glide.with(this).load(mattonella.getUrlImage()).into(thumbnailView);
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SingleViewActivity.class);
                intent.putExtra("urlImage", mattonella.getUrlImage());
                intent.putExtra("title", "");
                startActivity(intent);
            }
        });


        TextView textView = findViewById(R.id.text_action_view);
        String text = mattonella.getDescription();
        if (text.startsWith(DESCRIPTION_PREFIX)) {
            List<String> rows =  FileUtil.readTextFileFromAssets(this, text.substring(DESCRIPTION_PREFIX.length()));
            StringBuilder sb = new StringBuilder();
            // Each row is trimmed and followed by one space, so line breaks become spaces and the
            // result ends with a trailing space.
            rows.forEach(row -> sb.append(row.trim() + " "));
            text = sb.toString();
        }
        FlowTextHelper.tryFlowText(text +"\n(click e vai sul sito)", thumbnailView, textView);
        textView.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mattonella.getUrl()))));

        // An empty code still shows the text but creates no speech engine, so ttobj stays null.
        if ("".equalsIgnoreCase(mattonella.getCodice())) {
            return;
        }

        // A final copy is needed because text is reassigned above and the anonymous listener can
        // only capture an effectively final variable.
        String textToSpeech = text;
        ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    ttobj.setLanguage(Locale.ITALY);
                    ttobj.speak(textToSpeech, TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }
        });
    }

    @Override
    public void onPause(){
        // The engine is not recreated after shutdown, so speech does not resume when the user
        // returns to this screen.
        if(ttobj != null){
            ttobj.stop();
            ttobj.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if(ttobj != null){
            ttobj.stop();
            ttobj.shutdown();
        }
        super.onBackPressed();
    }

}
