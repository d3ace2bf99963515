/*
 * Item click listener for the self-test paper list that opens the paper item dialog for the tapped
 * row through PaperManager, passing the activity's handler and 0.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.data.PaperManager;

class SelfTestItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelfTestActivity activity;

    SelfTestItemClickListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the activity's footer view opens nothing.
        if (view != activity.footerView) {
            PaperManager.showPaperItemDialog(parent, position, activity, activity.handler, 0);
        }
    }
}
