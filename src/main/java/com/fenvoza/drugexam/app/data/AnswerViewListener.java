/*
 * Decides whether the current user may view a paper's answers, and how. It closes the dialog
 * first. For a branch user whose settings row has usetype "2", it reads the hand-in endtime from
 * ZEAnswer and requires three days to have passed. A paper show time other than "0" must parse and
 * must have been reached. Papers with usetype "8" then go through AnswerFetchThread or
 * AnswerFetchBackupThread when the login is online; offline they need a non-empty prop4 on the
 * user's PAPER order. Every other case opens PaperExplorerActivity with PaperID and PaperName
 * extras.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class AnswerViewListener implements View.OnClickListener {
    private final Dialog dialog;
    private final String paperId;
    private final Activity activity;
    private final DataRow settings;
    private final String username;
    private final Handler handler;
    private final String paperName;

    AnswerViewListener(Dialog dialog, String paperId, Activity activity, DataRow settings, String username, Handler handler, String paperName) {
        this.dialog = dialog;
        this.paperId = paperId;
        this.activity = activity;
        this.settings = settings;
        this.username = username;
        this.handler = handler;
        this.paperName = paperName;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        String answerShowTime = PaperManager.getPaperProp6(this.paperId);
        System.out.println("--------answershowtime-paperBL:" + answerShowTime);
        CountQuery orderQuery;
        if (AppContext.isBranchUser(this.activity) && "2".equals(this.settings.getString("usetype"))) {
            // Takes endtime from row 0 of the ZEAnswer result for this user and paper.
            Date submitTime = (new CountQuery("select endtime from ZEAnswer where username=? and paperid=?", this.username, this.paperId)).executeDataTable().getDate(0, "endtime");
            // Worked example: the limit is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. A paper
            // handed in two days ago gives a gap of 172,800,000 ms, which is smaller, so the toast
            // shows and the method returns.
            Date now = new Date();
            // answers may only be viewed three days after handing in
            if (now.getTime() - submitTime.getTime() < 3L * 24 * 60 * 60 * 1000) {
                UiHelper.showMessageToast(this.activity, "请于交卷3天后查看答案！");
                return;
            }
        }

        // A show time of "0" skips the date gate and goes to the usetype 8 check in the else
        // branch.
        if (!"0".equals(answerShowTime)) {
            // Declared outside the try so that the check after it can still read it when parseDate
            // throws.
            Date showDate = null;
            Date now = new Date();

            try {
                showDate = PaperManager.parseDate(answerShowTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Answers stay hidden when no show date could be parsed or until the current time reaches it.
            if (showDate == null || now.getTime() < showDate.getTime()) {
                UiHelper.showMessageToast(this.activity, "抱歉，当前时间不允许查看答案！");
                System.out.println("--------answershowtime-paperBL---:" + answerShowTime);
                return;
            }

            // Usetype 8 adds a login or order requirement. Other use types fall through to the
            // launch at the end of the method.
            if ("8".equals(this.settings.getString("usetype"))) {
                if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                    // Message 200 is posted before AnswerFetchThread starts, and the method
                    // returns without opening the explorer itself.
                    this.handler.sendEmptyMessage(200);
                    (new AnswerFetchThread(this, this.activity, this.paperId, this.paperName, this.handler)).start();
                    return;
                }

                // Offline, the order's prop4 must be non-empty; otherwise message 197 is posted
                // and nothing opens.
                orderQuery = new CountQuery("select prop4 from ZEOrder where productid=? and username=? and producttype=?", this.paperId, this.username, "PAPER");
                String orderProp = orderQuery.executeString();
                if (StringUtil.isEmpty(orderProp)) {
                    this.handler.sendEmptyMessage(197);
                    return;
                }

                Intent intent = new Intent(this.activity, PaperExplorerActivity.class);
                intent.putExtra("PaperID", this.paperId);
                intent.putExtra("PaperName", this.paperName);
                this.activity.startActivity(intent);
                return;
            }
        } else if ("8".equals(this.settings.getString("usetype"))) {
            if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                this.handler.sendEmptyMessage(200);
                (new AnswerFetchBackupThread(this, this.activity, this.paperId, this.paperName, this.handler)).start();
                return;
            }

            orderQuery = new CountQuery("select prop4 from ZEOrder where productid=? and username=? and producttype=?", this.paperId, this.username, "PAPER");
            String orderProp = orderQuery.executeString();
            if (StringUtil.isEmpty(orderProp)) {
                this.handler.sendEmptyMessage(197);
                return;
            }

            Intent intent = new Intent(this.activity, PaperExplorerActivity.class);
            intent.putExtra("PaperID", this.paperId);
            intent.putExtra("PaperName", this.paperName);
            this.activity.startActivity(intent);
            return;
        }

        // Reached for any usetype other than 8 once the time gates have passed.
        Intent intent = new Intent(this.activity, PaperExplorerActivity.class);
        intent.putExtra("PaperID", this.paperId);
        intent.putExtra("PaperName", this.paperName);
        this.activity.startActivity(intent);
    }
}
