/*
 * Opens the info list and, for every row the adapter builds, checks the flowed text, the thumbnail
 * load and the link its text opens.
 */
package it.quaromex.infogavignano.info;

import static it.quaromex.infogavignano.TestViews.assertFlowedBeside;
import static it.quaromex.infogavignano.TestViews.assertImageLoaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.model.InfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void listsEachRowOfInfoLinkWithItsThumbnailAndTextThatOpensItsLink() throws Exception {
        InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
        ListView list = activity.findViewById(R.id.list);

        // Three rows, as many as the info-link.txt asset holds according to FileUtilTest.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            InfoData data = (InfoData) list.getAdapter().getItem(i);
            // getView with no view to recycle builds each row fresh, outside the ListView's own
            // layout pass.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.text_view);
            // A row's text is its description followed by seven dots.
            assertFlowedBeside(data.getUrlInfoDescrSource() + ".......", text, row.findViewById(R.id.thumbnail_view));
            assertImageLoaded(row.findViewById(R.id.thumbnail_view));

            // Tapping the text opens the row's first field as a VIEW link.
            text.performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(data.getUrlInfoSource(), link.getDataString());
        }
    }
}
