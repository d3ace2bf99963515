/*
 * Item click handler that opens the free-play child screen for the tapped entry. It reads the row
 * at the clicked position from the activity's dataTable, so the table must already be loaded. It
 * passes that row's innercode and name as the INNERCODE and TITLE extras.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.FreePlayChildActivity;

class FreePlayItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final V2FreePlayActivity activity;

    FreePlayItemClickListener(V2FreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        Intent intent = new Intent(activity, FreePlayChildActivity.class);
        DataRow row = activity.dataTable.getDataRow(position);
        intent.putExtra("INNERCODE", row.getString("innercode"));
        intent.putExtra("TITLE", row.getString("name"));
        activity.startActivity(intent);
    }
}
