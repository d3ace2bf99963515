/*
 * Item-click handler for the StartExam paper list that opens PaperManager's paper item dialog for
 * the clicked position.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.data.PaperManager;

class StartExamItemClickListener implements AdapterView.OnItemClickListener {
    final StartExamActivity activity;

	StartExamItemClickListener( StartExamActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on the activity's emptyView open nothing; other rows pass the activity's handler
        // and a trailing 0.
        if (view != this.activity.emptyView) {
            PaperManager.showPaperItemDialog(parent, position, this.activity, this.activity.handler, 0);
        }
	}
}
