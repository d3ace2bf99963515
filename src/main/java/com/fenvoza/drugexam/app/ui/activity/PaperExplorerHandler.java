/*
 * Handles messages posted to the paper explorer screen. Only code 3 acts: it jumps to the question
 * whose 1-based number arrives in arg1.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.fenvoza.drugexam.app.util.ExamController;

class PaperExplorerHandler extends Handler {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerHandler(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 3: {
                // All five answer boxes are cleared before the new question is shown, so no ticks
                // carry over from the previous question.
                ExamController.clearCheckBoxes(new CheckBox[]{this.paperExplorerActivity.optionA, this.paperExplorerActivity.optionB, this.paperExplorerActivity.optionC, this.paperExplorerActivity.optionD, this.paperExplorerActivity.optionE});
                // arg1 is 1-based, so arg1 = 4 shows the question at index 3, and questionIndex is
                // set to that same index before refreshQuestion runs.
                this.paperExplorerActivity.showQuestion(message.arg1 - 1);
                this.paperExplorerActivity.questionIndex = message.arg1 - 1;
                this.paperExplorerActivity.refreshQuestion();
            }
            default: {
            }
        }
    }
}
