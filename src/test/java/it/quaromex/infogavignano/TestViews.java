package it.quaromex.infogavignano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Checks shared by the screens' tests. */
public final class TestViews {

    private TestViews() {
    }

    /** Glide decodes on background threads and sets the image on the main looper. */
    public static void assertImageLoaded(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds, before the assertion below fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            // Runs the callback Glide posts to set the drawable.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    /** The text is the given one, and its first lines start after the thumbnail's width. */
    public static void assertFlowedBeside(String text, TextView textView, View thumbnail) {
        assertEquals(text, textView.getText().toString());
        Spanned spanned = (Spanned) textView.getText();
        // Takes the first margin span over the text; the test fails if the text has none.
        LeadingMarginSpan.LeadingMarginSpan2 span = spanned.getSpans(0, text.length(), LeadingMarginSpan.LeadingMarginSpan2.class)[0];
        assertEquals(thumbnail.getLayoutParams().width, span.getLeadingMargin(true));
        assertEquals(0, span.getLeadingMargin(false));
        // The indented lines must cover at least the thumbnail's height, which matches the
        // rounding up in FlowTextHelper.
        assertTrue(span.getLeadingMarginLineCount() * textView.getLineHeight() >= thumbnail.getLayoutParams().height);
    }
}
