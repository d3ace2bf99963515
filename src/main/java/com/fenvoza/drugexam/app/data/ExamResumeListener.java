/*
 * Restarts a paper in QuestionActivity. When an end time exists and the start time lies after it,
 * it shows the time-over toast and closes the dialog. Otherwise it resets the user's ZEAnswer row
 * for this paper: begintime becomes the current time, status "N", suspendtime the paper time times
 * 60, and mark "0.0". It then closes the dialog and opens QuestionActivity with PaperID, PaperName
 * and flag "0".
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class ExamResumeListener implements View.OnClickListener {
    private final Date startTime;
    private final Date endTime;
    private final Activity activity;
    private final Dialog dialog;
    private final Handler handler;
    private final String paperId;
    private final String username;
    private final String paperName;

    ExamResumeListener(Date startTime, Date endTime, Activity activity, Dialog dialog, Handler handler, String paperId, String username, String paperName) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
        this.paperId = paperId;
        this.username = username;
        this.paperName = paperName;
    }

    @Override
    public void onClick(View view) {
        // startTime is dereferenced here before any null check, so it must be non-null; only
        // endTime may be null.
        Log.i("date", this.startTime.getTime() + "");
        // A null endTime skips the expiry check entirely.
        if (this.endTime != null && this.startTime.getTime() > this.endTime.getTime()) {
            UiHelper.showMessageToast(this.activity, "很遗憾，答题时间已过！");
            this.dialog.dismiss();
        } else if ("0".equals("8")) {
            if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                this.handler.sendEmptyMessage(200);
                (new ExamResumeThread(this, this.activity, this.paperId, this.paperName, this.handler)).start();
            } else {
                UiHelper.showMessageToast(this.activity, "请使用在线登录，进行考试！");
            }

            this.dialog.dismiss();
        } else {
            // The bind order must match the placeholders: begintime, status, suspendtime and mark,
            // then paperid and username for the where clause.
            CountQuery query = new CountQuery("update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
            query.add(DateUtils2.getCurrentTime());
            query.add("N");
            // getPaperTime must return an int string. For example, "90" becomes 90 * 60 = 5400,
            // bound as "5400". A non-numeric value throws before the update runs, and the dialog
            // stays open.
            query.add(String.valueOf(Integer.parseInt(AnswerHelper.getPaperTime(this.paperId)) * 60));
            query.add("0.0");
            query.add(this.paperId);
            query.add(this.username);
            query.executeNoQuery();
            this.dialog.dismiss();
            Intent intent = new Intent(this.activity, QuestionActivity.class);
            intent.putExtra("PaperID", this.paperId);
            intent.putExtra("PaperName", this.paperName);
            intent.putExtra("flag", "0");
            this.activity.startActivity(intent);
        }
    }
}
