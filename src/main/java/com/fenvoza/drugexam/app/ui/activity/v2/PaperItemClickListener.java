/*
 * Opens a paper when a row of the paper list is tapped: taps on placeholderView are ignored,
 * papers whose gift type is "Y" only get a toast, and all others go to PaperManager's item dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvoza.drugexam.app.data.PaperManager;

/**
 * 试卷项点击
 */
class PaperItemClickListener implements AdapterView.OnItemClickListener {
    private final V2MyPaperActivity activity;
    PaperItemClickListener(V2MyPaperActivity a) { activity = a; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view == activity.placeholderView) return;
        // The paper row is read at position - 1, so position 1 maps to paperList row 0.
        if ("Y".equals(PaperManager.getPaperGiftType(activity.paperList.getDataRow(position - 1).getString("ID")))) {
            Toast.makeText(activity, "请到PC端答题", Toast.LENGTH_SHORT).show();
        } else {
            PaperManager.showPaperItemDialog(parent, position, activity, activity.handler, 0);
        }
    }
}
