/*
 * Shows a list of info articles: reads the "info-link.txt" asset line by line, turns each line
 * into an InfoData, and binds the resulting array to the layout's list view through
 * InfoListArticleAdapter.
 */
package it.quaromex.infogavignano.info;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.model.InfoData;
import it.quaromex.infogavignano.util.FileUtil;

import java.util.List;

public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        List<String> infoList = FileUtil.readTextFileFromAssets(this, "info-link.txt");

        InfoData[] infoData = generateInfoData(infoList);

        InfoListArticleAdapter adapter = new InfoListArticleAdapter(this, infoData);

        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
    }

    private InfoData[] generateInfoData(List<String> infoList) {
        // The array is sized to the line count, so each asset line becomes one row in file order;
        // an empty asset list gives an empty array and an empty list view.
        InfoData[] rows = new InfoData[infoList.size()];

        int i = 0;
        for (String infoRow : infoList) {
            rows[i++] = new InfoData(infoRow);
        }
        return rows;
    }
}
