/*
 * Shows a picture pager for one legend entry: the legend id from the launching intent goes to the
 * pager adapter, and the title labels the pager.
 */
package it.quaromex.infogavignano.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import it.quaromex.infogavignano.R;

public class PoiImagesActivity extends AppCompatActivity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_poi_images );

        Intent i = getIntent();
        // If an extra is missing, getStringExtra returns null, and the label then reads "null".
        String legendId = i.getStringExtra( "legendId" );
        String title = i.getStringExtra( "title" );

        generateViewPager( legendId, title );
    }

    /**
     * Must run after setContentView, because both views come from that layout.
     */
    private void generateViewPager( String legendId, String title ) {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter( new PoiImagesActivityViewPagerAdapter( this, legendId ) );

        TextView tvTitle = findViewById( R.id.viewpager_title );
        tvTitle.setText( title + "\n galleria" );
    }
}
