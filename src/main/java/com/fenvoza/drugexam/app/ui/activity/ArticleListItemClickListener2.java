/*
 * Opens ArticleDetailActivity for a tapped article, passing the row's id as "resId" and the list's
 * type as "resType". Taps on the header or on the activity's placeholder view start nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ArticleListItemClickListener2 implements AdapterView.OnItemClickListener {
    final ArticleListActivity articleListActivity;

    ArticleListItemClickListener2(ArticleListActivity activity) {
        this.articleListActivity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position 0 is the list header
        if (view != this.articleListActivity.placeholderView && position != 0) {
            Intent intent = new Intent(this.articleListActivity, ArticleDetailActivity.class);
            // The data table has no header row, so the position is shifted down by one: list
            // position 3 reads data row 2.
            intent.putExtra("resId", this.articleListActivity.tcmData.getDataRow(position - 1).getString("id"));
            intent.putExtra("resType", this.articleListActivity.type);
            this.articleListActivity.startActivity(intent);
        }
    }
}
