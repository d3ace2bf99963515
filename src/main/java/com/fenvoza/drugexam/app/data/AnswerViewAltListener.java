/*
 * Click handler for an answer-viewing dialog. It closes the dialog and reads the paper's answer
 * show time through PaperManager.getPaperProp6. Unless that value is "0", it refuses with a toast
 * while the time cannot be parsed or is still in the future. When viewing is allowed, it records
 * the paper name in the static ExamController.paperTitle and opens PaperExplorerActivity with
 * PaperID and PaperName extras. Unlike AnswerViewListener, it takes no settings row, its online
 * branches start LoadPaperThread or LoadPaperBackupThread, and it sets paperTitle before every
 * launch.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class AnswerViewAltListener implements View.OnClickListener {
    private final Dialog dialog;
    private final String paperId;
    private final Activity activity;
    private final String username;
    private final Handler handler;
    private final String paperName;

    AnswerViewAltListener(Dialog dialog, String paperId, Activity activity, String username, Handler handler, String paperName) {
        this.dialog = dialog;
        this.paperId = paperId;
        this.activity = activity;
        this.username = username;
        this.handler = handler;
        this.paperName = paperName;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before any check, so it closes on every path, including the
        // early returns.
        this.dialog.dismiss();
        // A value of "0" skips the whole date gate below.
        String answerShowTime = PaperManager.getPaperProp6(this.paperId);
        System.out.println("--------answershowtime-paperBL:" + answerShowTime);
        CountQuery orderQuery;
        if (AppContext.isBranchUser(this.activity) && "2".equals("0")) {
            Date submitTime = (new CountQuery("select endtime from ZEAnswer where username=? and paperid=?", this.username, this.paperId)).executeDataTable().getDate(0, "endtime");
            Date now = new Date();
            if (now.getTime() - submitTime.getTime() < 4320000L) {
                UiHelper.showMessageToast(this.activity, "请于交卷3天后查看答案！");
                return;
            }
        }

        if (!"0".equals(answerShowTime)) {
            // Declared outside the try so that the check below can still read it when parseDate
            // throws, in which case it stays null.
            Date showDate = null;
            Date now = new Date();

            try {
                showDate = PaperManager.parseDate(answerShowTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null date also blocks viewing. For example, a show time one hour ahead leaves
            // now.getTime() smaller, so the toast shows and the method returns.
            if (showDate == null || now.getTime() < showDate.getTime()) {
                UiHelper.showMessageToast(this.activity, "抱歉，当前时间不允许查看答案！");
                System.out.println("--------answershowtime-paperBL---:" + answerShowTime);
                return;
            }

            if ("0".equals("8")) {
                if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                    this.handler.sendEmptyMessage(200);
                    (new LoadPaperThread(this.activity, this.paperId, this.paperName, this.handler)).start();
                    return;
                }

                // An empty prop4 on this user's PAPER order for the paper posts message 197
                // instead of opening the explorer.
                orderQuery = new CountQuery("select prop4 from ZEOrder where productid=? and username=? and producttype=?", this.paperId, this.username, "PAPER");
                String orderProp = orderQuery.executeString();
                if (StringUtil.isEmpty(orderProp)) {
                    this.handler.sendEmptyMessage(197);
                    return;
                }

                // The static title is set before each PaperExplorerActivity launch in this class.
                ExamController.paperTitle = this.paperName;
                Intent intent = new Intent(this.activity, PaperExplorerActivity.class);
                intent.putExtra("PaperID", this.paperId);
                intent.putExtra("PaperName", this.paperName);
                this.activity.startActivity(intent);
                return;
            }
        } else if ("0".equals("8")) {
            if ("online".equals(ConfigPrefs.getString2(this.activity, "logintype"))) {
                this.handler.sendEmptyMessage(200);
                (new LoadPaperBackupThread(this.activity, this.paperId, this.paperName, this.handler)).start();
                return;
            }

            orderQuery = new CountQuery("select prop4 from ZEOrder where productid=? and username=? and producttype=?", this.paperId, this.username, "PAPER");
            String orderProp = orderQuery.executeString();
            if (StringUtil.isEmpty(orderProp)) {
                this.handler.sendEmptyMessage(197);
                return;
            }

            ExamController.paperTitle = this.paperName;
            Intent intent = new Intent(this.activity, PaperExplorerActivity.class);
            intent.putExtra("PaperID", this.paperId);
            intent.putExtra("PaperName", this.paperName);
            this.activity.startActivity(intent);
            return;
        }

        // Reached once a non-"0" show time has passed, or when the show time is "0".
        ExamController.paperTitle = this.paperName;
        Intent intent = new Intent(this.activity, PaperExplorerActivity.class);
        intent.putExtra("PaperID", this.paperId);
        intent.putExtra("PaperName", this.paperName);
        this.activity.startActivity(intent);
    }
}
