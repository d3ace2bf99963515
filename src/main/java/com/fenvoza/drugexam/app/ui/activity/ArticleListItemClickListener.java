/*
 * Opens the detail page for a tapped article row. Position 0 and the placeholder view are ignored.
 * Any other position is shifted down by one into wmData, so position 3 reads row 2.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvoza.common.data.DataRow;

/**
 * 列表项点击事件
 *
 */

class ArticleListItemClickListener implements OnItemClickListener {
    private final ArticleListActivity activity;

    ArticleListItemClickListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        if ((v == activity.placeholderView) || position == 0) {

        } else {
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            DataRow row = activity.wmData.getDataRow(position - 1);
            // The row's "id" becomes "resId", and the activity's current type is passed as
            // "resType".
            intent.putExtra("resId", row.getString("id"));
            intent.putExtra("resType", activity.type);
            activity.startActivity(intent);

        }

    }
}
