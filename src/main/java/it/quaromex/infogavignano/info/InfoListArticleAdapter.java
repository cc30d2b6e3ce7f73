/*
 * Builds each row of the info list: a thumbnail loaded by Glide from the row's image URL, a
 * description flowed around that thumbnail by FlowTextHelper, and a tap on the text that opens the
 * row's link through an ACTION_VIEW intent. The array passed in is both handed to ArrayAdapter and
 * kept for direct indexing in getView.
 */
package it.quaromex.infogavignano.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.barcode.FlowTextHelper;
import it.quaromex.infogavignano.model.InfoData;

public class InfoListArticleAdapter extends ArrayAdapter<InfoData> {

    private final Activity context;
    private InfoData[] infoRows;

    public InfoListArticleAdapter(Activity context, InfoData[] infoRows) {
        super(context, R.layout.image_list_layout, infoRows);
        this.context = context;
        this.infoRows = infoRows;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Each call inflates a new row from info_article; the view argument handed in by the list
        // is not reused.
        View rowView = context.getLayoutInflater().inflate(R.layout.info_article, null, true);

        ImageView thumbnailView = rowView.findViewById(R.id.thumbnail_view);
        Glide.with(context).load(infoRows[position].getUrlInfoImageSource()).into(thumbnailView);

        TextView messageView = rowView.findViewById(R.id.text_view);
        // Every description gets trailing dots appended before it is flowed beside the thumbnail.
        String text = infoRows[position].getUrlInfoDescrSource() + ".......";

        FlowTextHelper.tryFlowText(text, thumbnailView, messageView);

        messageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // position is captured by the listener, so the tap opens the link of the row it
                // was built for.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(infoRows[position].getUrlInfoSource())));
            }
        });

        return rowView;
    }

}
