package it.quaromex.infogavignano.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import it.quaromex.infogavignano.R;

public class SingleViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        Intent i = getIntent();

        // Use the passed title as the activity title, if any
        String title = i.getExtras().getString( "title" );
        if ( title != null )
            setTitle( title );

        setContentView( R.layout.activity_single_view );

        // consume touches on the background so they do nothing
        findViewById( R.id.singleviewBg ).setOnTouchListener( (v, event) -> true );

        ImageView image = findViewById( R.id.singleview );
        String urlImage = i.getExtras().getString( "urlImage" );
        // The load is tied to this activity's lifecycle, so closing the screen cancels it.
        Glide.with( this )
                        .load( urlImage )
                        .into( image );
    }
}
