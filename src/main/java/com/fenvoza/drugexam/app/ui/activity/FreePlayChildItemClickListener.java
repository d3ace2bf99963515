/*
 * Opens the media player screen for the tapped row, packing that row into an ArticleInfo and
 * passing the whole list along with it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.v2.V2FreePlayMediaPlayerActivity;

class FreePlayChildItemClickListener implements AdapterView.OnItemClickListener {
    final FreePlayChildActivity activity;

    FreePlayChildItemClickListener(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes listData directly, so the adapter must show listData rows in the same
        // order.
        DataRow row = this.activity.listData.getDataRow(position);
        ArticleInfo info = new ArticleInfo();
        info.setTitle(row.getString("name"));
        // ArticleInfo fields are reused here: author carries the play URL, level the row position
        // and remark the row id.
        info.setAuthor(row.getString("playurl"));
        info.setUpdateTime(0L);
        info.setLevel(position);
        info.setRemark(row.getString("id"));
        Intent intent;
        (intent = new Intent(this.activity, V2FreePlayMediaPlayerActivity.class)).putExtra("videoInformation", info);
        // The full table goes with the intent so the player can step to neighbouring rows.
        intent.putExtra("coursewareDt", this.activity.listData);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
