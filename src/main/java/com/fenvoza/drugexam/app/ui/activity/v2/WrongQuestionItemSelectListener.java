/*
 * Passes a tapped paper row to PaperManager.showPaperItemDialog along with the adapter, position,
 * activity, the activity's listHandler and 0.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.data.PaperManager;

class WrongQuestionItemSelectListener implements AdapterView.OnItemClickListener {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionItemSelectListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        PaperManager.showPaperItemDialog(adapter, position, activity,
                activity.listHandler, 0);
    }
}
