/*
 * Runs exam-screen events on the handler's thread, keyed by msg.what. Code 1 is a timer tick, 2
 * and 3 jump to a question, 4 and 5 end a submit attempt, and 9 closes the screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class QuestionHandler extends Handler
{
  final QuestionActivity activity;
  
  QuestionHandler(QuestionActivity activity) {
    this.activity = activity;
  }
  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 1:
      // Elapsed seconds are arg1 + arg2, integer-divided by 60 for display; arg1 100 and arg2 25
      // give 125 s, shown as 2min.
      this.activity.timeText.setText("时间：" + (msg.arg1 + msg.arg2) / 60 + "min/" + ExamController.durationMinutes + "min");
      Log.i("info", "时间：" + (msg.arg1 + msg.arg2) + "sec/" + ExamController.durationMinutes + "min"); 
      int readTimeforDownload = msg.arg1+msg.arg2;
      // Each tick whose total is a multiple of 10 seconds starts a download task, for example at
      // 120 s but not at 125 s.
      if(readTimeforDownload%10==0)
    	  ExamController.startDownloadTask(this.activity);
      // Time-up fires only on the tick equal to durationMinutes * 60, so 90 minutes means the tick
      // at 5400 s.
      if (msg.arg1 + msg.arg2 == Integer.parseInt(ExamController.durationMinutes) * 60) {
        AnswerHelper.showTimeUp(this.activity, this.activity.paperId, this.activity.username);
      }
      
      // For paper type "8", every tick also reads the order's prop3 end date and shows time-up
      // once the current time reaches it. No matching row means no check.
      if (this.activity.paperType.equals("8")) {
        DataTable dt = new CountQuery("select prop3 from ZEOrder where productid=? and username=? and producttype=?", this.activity.paperId, this.activity.username, "PAPER").executeDataTable();
        if ((dt != null) && (dt.getRowCount() != 0))
        {
          Date orderEndDate = dt.getDate(0, "prop3");
          Date curDate = new Date();
          if (curDate.getTime() >= orderEndDate.getTime())
            AnswerHelper.showTimeUp(this.activity, this.activity.paperId, this.activity.username);
        }
      }
      break;
    case 2:
      try {
        ExamController.clearCheckBoxes(new CheckBox[] { this.activity.optionACheckBox, this.activity.optionBCheckBox, this.activity.optionCCheckBox, this.activity.optionDCheckBox, this.activity.optionECheckBox });
        // arg1 is 1-based, so arg1 3 shows index 2. Any exception in this case is swallowed.
        this.activity.showQuestion(msg.arg1 - 1);
        this.activity.currentIndex = (msg.arg1 - 1);
      } catch (Exception e) {
      }
      break;
    case 3:
      ExamController.clearCheckBoxes(new CheckBox[] { this.activity.optionACheckBox, this.activity.optionBCheckBox, this.activity.optionCCheckBox, this.activity.optionDCheckBox, this.activity.optionECheckBox });
      // Same jump as code 2, except exceptions are not caught and the question view is shown again
      // afterwards.
      this.activity.showQuestion(msg.arg1 - 1);
      this.activity.currentIndex = (msg.arg1 - 1);
      this.activity.showQuestionView();
      break;
    case 4:
      try {
        ((ProgressDialog)msg.obj).dismiss();
        Toast.makeText(this.activity, this.activity.getText(R.string.message_submit_ok), Toast.LENGTH_LONG).show();
        AnswerHelper.setAnswerStatus(this.activity, this.activity.paperId, "Y");
        this.activity.finish();
      } catch (Exception localException1) {
      }
      break;
    case 5:
      try {
        ((ProgressDialog)msg.obj).dismiss();
        // A sessionId of "1" opens a relogin dialog whose result goes to messageHandler as 200.
        // Any other value opens the submit confirmation.
        if ("1".equals(AppContext.sessionId)) {
          UiHelper.showReloginDialog(this.activity, "该账号已在其他设备上登录", this.activity.messageHandler, 200);
        }
        else {
          ExamController.showSubmitConfirmDialog(this.activity, this.activity.paperId);
        }
      } catch (Exception localException2) {
      }
      break;
    case 9:
      this.activity.finish();
    }
  }
}
