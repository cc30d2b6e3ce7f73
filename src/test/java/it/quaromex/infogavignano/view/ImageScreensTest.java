/*
 * Robolectric tests of the point image screens. Each test starts an activity with intent extras
 * and checks the result once setup() has made the activity visible. The gallery is fed a legendId
 * and title, and its pager is compared with the assets under poi-images/<id>. The single view is
 * fed an asset URL and title, and its title and image are checked.
 */
package it.quaromex.infogavignano.view;

import static it.quaromex.infogavignano.TestViews.assertImageLoaded;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import it.quaromex.infogavignano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    private PoiImagesActivity gallery(String legendId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiImagesActivity.class)
                .putExtra("legendId", legendId).putExtra("title", legendId + "-Calvario");
        // setup() runs the lifecycle through resume, so the pager has its adapter and first page
        // before any assertion.
        return Robolectric.buildActivity(PoiImagesActivity.class, intent).setup().get();
    }

    @Test
    public void galleryHasOnePagePerImageOfThePoint() throws Exception {
        PoiImagesActivity activity = gallery("1");

        // The expected heading shows the screen appends a line break and " galleria" to the title
        // extra, here "1-Calvario".
        assertEquals("1-Calvario\n galleria", ((TextView) activity.findViewById(R.id.viewpager_title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The count comes from the asset listing, not a fixed number, so adding images to
        // poi-images/1 keeps this passing.
        assertEquals(activity.getAssets().list("poi-images/1").length, pager.getAdapter().getCount());
        assertImageLoaded((ImageView) pager.getChildAt(0));
    }

    @Test
    public void galleryOfAPointWithoutImagesHasNoPages() {
        // Point 99 is expected to have no images, so both the adapter and the laid-out pager stay
        // empty.
        ViewPager pager = gallery("99").findViewById(R.id.viewpager);

        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void singleViewShowsTheImageWithItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleViewActivity.class)
                .putExtra("urlImage", "file:///android_asset/poi-images/2/2.png").putExtra("title", "Porta Romana");
        SingleViewActivity activity = Robolectric.buildActivity(SingleViewActivity.class, intent).setup().get();

        assertEquals("Porta Romana", activity.getTitle().toString());
        assertImageLoaded(activity.findViewById(R.id.singleview));
    }
}
