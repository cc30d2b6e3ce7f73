package it.quaromex.infogavignano.barcode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Flows a text around a thumbnail laid over the text view's top-left corner: the lines beside the
 * thumbnail start after its width, the ones below it at the left edge.
 */
public class FlowTextHelper {

    /**
     * Only static helpers, so no instances.
     */
    private FlowTextHelper() {
    }

    /**
     * The thumbnail's size comes from its layout parameters, so it holds before any image is loaded.
     */
    public static void tryFlowText(String text, View thumbnailView, TextView textView) {
        int width = thumbnailView.getLayoutParams().width;
        int height = thumbnailView.getLayoutParams().height;
        // The line count is rounded up so that the indented lines cover the whole thumbnail. A 100
        // px thumbnail with 30 px lines gives 3.33, which becomes 4 lines.
        int lines = (int) Math.ceil(height / (double) textView.getLineHeight());

        SpannableString spannable = new SpannableString(text);
        // One span over the whole text, so the margin applies from the first line.
        spannable.setSpan(new MarginSpan(lines, width), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    private static class MarginSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
        private final int lines;
        private final int margin;

        MarginSpan(int lines, int margin) {
            this.lines = lines;
            this.margin = margin;
        }

        @Override
        public int getLeadingMarginLineCount() {
            // Only this many lines get the first-line margin; the lines after it start at 0.
            return lines;
        }

        // first is true for the first getLeadingMarginLineCount() lines, the ones beside the thumbnail.
        @Override
        public int getLeadingMargin(boolean first) {
            return first ? margin : 0;
        }

        /**
         * Nothing is drawn in the margin, because the thumbnail view already sits there.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
        }
    }
}
