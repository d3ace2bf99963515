/*
 * Handles jump-to-question messages for the paper explorer on the thread that owns this handler.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.fenvoza.drugexam.app.util.ExamController;

class PaperExplorerHandler extends Handler {

    final V2PaperExplorerActivity activity;
    PaperExplorerHandler(V2PaperExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 3 carries a 1-based question number in arg1. For example, arg1 = 4 shows and
            // stores index 3 as currentIndex, after which the question list is hidden.
            case 3:
                // All five answer checkboxes are cleared before the new question is shown, so
                // earlier ticks do not carry over.
                ExamController.clearCheckBoxes(new CheckBox[]{
                        activity.checkAnswer1, activity.checkAnswer2,
                        activity.checkAnswer3, activity.checkAnswer4,
                        activity.checkAnswer5});
                activity.showQuestion(msg.arg1 - 1);
                activity.currentIndex = msg.arg1 - 1;
                activity.hideList();
                break;
        }
    }
}
