/*
 * A tap on a paper grid item is passed to PaperManager.showPaperItemDialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvoza.drugexam.app.data.PaperManager;

/**
 * 试卷列表点击事件
 *
 */

 class MyWrongQuestionGridItemClickListener implements OnItemClickListener {
    private final MyWrongQuestionActivity activity;

    MyWrongQuestionGridItemClickListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示对话框
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter view and position so the dialog can read the tapped item.
        // questionHandler receives its messages, and the trailing 0 is forwarded unchanged.
        PaperManager.showPaperItemDialog(parent, position, activity,activity.questionHandler, 0);
    }

}
