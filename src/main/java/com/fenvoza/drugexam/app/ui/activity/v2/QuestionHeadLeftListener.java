/*
 * Click listener for the header's left button that leaves V2QuestionActivity, showing the exit
 * dialog first when an answer is pending.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.R;

/** Head left click listener for the question activity */
class QuestionHeadLeftListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionHeadLeftListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        // Only R.id.main_head_left is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.main_head_left: {
                // Cleared so this exit is not marked for showing results, unlike
                // QuestionFinishListener which sets it.
                activity.showResultOnExit = false;
                // hasPendingSave is set by every option click, so any answered option leads to the
                // exit dialog.
                if (activity.hasPendingSave) {
                    activity.showExitDialog();
                } else {
                    activity.finish();
                }
                break;
            }
        }
    }
}
