/*
 * Handler for question navigation and submission results in V2QuestionActivity. Codes 2 and 3 jump
 * to the question whose one-based number is in arg1, clearing all five option checkboxes first,
 * and 3 also hides the list panel. Codes 4 and 5 close the ProgressDialog carried in obj, then
 * either mark the paper answered and finish or show a submit confirmation; code 9 just finishes.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.util.ExamController;

/** Handler for question result messages */
class QuestionResultHandler extends Handler {
    final V2QuestionActivity activity;

    QuestionResultHandler(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                try {
                    // Clearing first keeps the previous question's ticks from showing on the new
                    // one.
                    ExamController.clearCheckBoxes(new CheckBox[]{activity.optionA, activity.optionB, activity.optionC, activity.optionD, activity.optionE});
                    // arg1 is one-based, so arg1 3 shows index 2.
                    activity.showQuestion(msg.arg1 - 1);
                    // If showQuestion throws, the catch swallows it and currentIndex keeps its old
                    // value.
                    activity.currentIndex = msg.arg1 - 1;
                } catch (Exception e) {
                }
                break;
            case 3:
                ExamController.clearCheckBoxes(new CheckBox[]{activity.optionA, activity.optionB, activity.optionC, activity.optionD, activity.optionE});
                // Unlike code 2, an exception here is not caught and reaches the looper.
                activity.showQuestion(msg.arg1 - 1);
                activity.currentIndex = msg.arg1 - 1;
                activity.hideListPanel();
                break;
            case 4:
                try {
                    ((ProgressDialog) msg.obj).dismiss();
                    Toast.makeText(activity, activity.getText(R.string.message_submit_ok), Toast.LENGTH_LONG).show();
                    // Records status Y for paperId after the success toast, before the activity
                    // finishes.
                    AnswerHelper.setAnswerStatus(activity, activity.paperId, "Y");
                    activity.finish();
                } catch (Exception e) {
                }
                break;
            case 5:
                try {
                    ((ProgressDialog) msg.obj).dismiss();
                    // Shows ExamController's submit confirmation for paperId instead of finishing.
                    ExamController.showSubmitConfirmDialog(activity, activity.paperId);
                } catch (Exception e) {
                }
                break;
            case 9:
                activity.finish();
                break;
        }
    }
}
