/*
 * Starts a paper. After a time check, usetype "8" requires online login: it posts message 200 and
 * starts ExamStartThread, or shows a toast asking for online login, and closes the dialog either
 * way. Any other use type resets the user's ZEAnswer row for the paper, setting begintime to the
 * current time, status "N", suspendtime to the paper time times 60 and mark "0.0". It then closes
 * the dialog and opens QuestionActivity with PaperID and PaperName but no flag extra.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class ExamStartListener implements View.OnClickListener {
    private final Date startTime;
    private final Date endTime;
    private final Activity activity;
    private final Dialog dialog;
    private final String usetype;
    private final Handler handler;
    private final String paperId;
    private final String username;
    private final String paperName;

    ExamStartListener(Date startTime, Date endTime, Activity activity, Dialog dialog, String usetype, Handler handler, String paperId, String username, String paperName) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.activity = activity;
        this.dialog = dialog;
        this.usetype = usetype;
        this.handler = handler;
        this.paperId = paperId;
        this.username = username;
        this.paperName = paperName;
    }

    @Override
    public void onClick(View view) {
        // A null startTime skips the check. A non-null startTime needs a non-null endTime, because
        // endTime is dereferenced first.
        if (this.startTime != null && this.endTime.getTime() > this.startTime.getTime()) {
            UiHelper.showMessageToast(this.activity, "很遗憾，答题时间已过！");
            this.dialog.dismiss();
        } else if ("8".equals(this.usetype)) {
            if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                this.handler.sendEmptyMessage(200);
                (new ExamStartThread(this, this.activity, this.paperId, this.paperName, this.handler)).start();
            } else {
                UiHelper.showMessageToast(this.activity, "请使用在线登录，进行考试！");
            }

            // Closed on both the online and the offline outcome.
            this.dialog.dismiss();
        } else {
            // The placeholders bind in order: the four set values, then paperid and username.
            CountQuery query = new CountQuery("update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
            query.add(DateUtils2.getCurrentTime());
            query.add("N");
            // A paper time of "60" stores suspendtime "3600". A non-numeric value throws before
            // executeNoQuery, so the row is not written and the dialog stays open.
            query.add(String.valueOf(Integer.parseInt(AnswerHelper.getPaperTime(this.paperId)) * 60));
            query.add("0.0");
            query.add(this.paperId);
            query.add(this.username);
            query.executeNoQuery();
            this.dialog.dismiss();
            Intent intent = new Intent(this.activity, QuestionActivity.class);
            intent.putExtra("PaperID", this.paperId);
            intent.putExtra("PaperName", this.paperName);
            this.activity.startActivity(intent);
        }
    }
}
