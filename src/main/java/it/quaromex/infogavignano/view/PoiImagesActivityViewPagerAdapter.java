/*
 * Feeds a ViewPager one zoomable image page per entry of the array that
 * InfoGavignanoUtil.poiAssetsImagesUrl returns for the legend id. Pages are inflated on demand,
 * handed to Glide to load, and removed from the container when the pager drops them. The array is
 * read once in the constructor, so the page count stays fixed for the adapter's life.
 */
package it.quaromex.infogavignano.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.util.InfoGavignanoUtil;

/**
 * One page per image of the point's assets folder poi-images/legendId, each loaded with Glide.
 */
public class PoiImagesActivityViewPagerAdapter extends PagerAdapter {

    private final Context context;
    // null when the point has no images
    private final String[] imagesUrl;

    public PoiImagesActivityViewPagerAdapter(Context context, String legendId) {
        this.context = context;
        this.imagesUrl = InfoGavignanoUtil.poiAssetsImagesUrl(context, legendId);
    }

    @Override
    public int getCount() {
        // With no images the count is zero, so instantiateItem is never asked to index the null
        // array.
        return imagesUrl == null ? 0 : imagesUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing by identity
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.zoomable_imageview, container, false);
        Glide.with(context).load(imagesUrl[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
