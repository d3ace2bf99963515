/*
 * Lets a user enter a paper's exam. For usetype "8" it requires online login: it posts message 200
 * and starts ExamLoadThread, or shows a toast asking for online login, and closes the dialog
 * either way. For other use types it reads the user's attempt count (ZEOrder prop1) and the
 * paper's limit (ZEPaper prop2). With no limit it restarts the paper at once. Otherwise it checks
 * the start and end times, then compares the attempts with the limit before calling
 * PaperManager.restartPaper with last argument 1.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class ExamEntryListener implements View.OnClickListener {
    private final String usetype;
    private final Activity activity;
    private final Handler handler;
    private final Dialog dialog;
    private final String paperId;
    private final String username;
    private final String paperName;
    private final Date startTime;
    private final Date endTime;

    ExamEntryListener(String usetype, Activity activity, Handler handler, Dialog dialog, String paperId, String username, String paperName, Date startTime, Date endTime) {
        this.usetype = usetype;
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
        this.paperId = paperId;
        this.username = username;
        this.paperName = paperName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(View view) {
        if ("8".equals(this.usetype)) {
            if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                this.handler.sendEmptyMessage(200);
                (new ExamLoadThread(this, this.activity, this.paperId, this.paperName, this.handler)).start();
            } else {
                UiHelper.showMessageToast(this.activity, "请使用在线登录，进行考试！");
            }

            // Dismissed after the branch, so it closes whether or not the thread was started.
            this.dialog.dismiss();
        } else {
            // Both values come back as strings; an empty prop1 counts as 0 attempts further down.
            CountQuery usedQuery = new CountQuery("select prop1 from ZEOrder where productid=? and username=? and producttype=?", this.paperId, this.username, "PAPER");
            String usedCount = usedQuery.executeString();
            CountQuery limitQuery = new CountQuery("select prop2 from ZEPaper where id=?", this.paperId);
            String limitCount = limitQuery.executeString();
            // An empty limit skips both the time check and the attempt check.
            if (StringUtil.isEmpty(limitCount)) {
                this.dialog.dismiss();
                PaperManager.restartPaper(this.activity, this.username, this.paperId, this.paperName, 1);
            } else if (this.startTime != null && this.endTime.getTime() > this.startTime.getTime()) {
                UiHelper.showMessageToast(this.activity, "很遗憾，答题时间已过！");
                this.dialog.dismiss();
            } else {
                // Example: prop1 "2" and prop2 "3" give used 2 < limit 3, so the paper restarts;
                // prop1 "3" gives used >= limit and the toast. A non-numeric string makes
                // Integer.parseInt throw NumberFormatException.
                int used = Integer.parseInt(StringUtil.isEmpty(usedCount) ? "0" : usedCount);
                int limit = Integer.parseInt(limitCount);
                if (used >= limit) {
                    this.dialog.dismiss();
                    UiHelper.showMessageToast(this.activity, "答题次数已尽！");
                } else {
                    this.dialog.dismiss();
                    PaperManager.restartPaper(this.activity, this.username, this.paperId, this.paperName, 1);
                }
            }
        }
    }
}
