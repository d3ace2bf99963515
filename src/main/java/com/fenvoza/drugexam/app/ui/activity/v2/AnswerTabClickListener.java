/*
 * Switches the answer result screen to the wrong-answer tab: the wrong-count label and divider
 * take activity.rightColor, the right-count pair takes wrongColor, and the list is hidden. Online
 * logins then reload answers from page 0 with "N"; other logins show local results.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;

// --- tab: 错题.
class AnswerTabClickListener implements android.view.View.OnClickListener {
    final V2AnswerResultActitvity activity;

    AnswerTabClickListener(V2AnswerResultActitvity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.wrongCountView.setTextColor(activity.rightColor);
        activity.wrongDivider.setBackgroundColor(activity.rightColor);
        activity.rightCountView.setTextColor(activity.wrongColor);
        activity.rightDivider.setBackgroundColor(activity.wrongColor);
        activity.listView.setVisibility(View.GONE);
        activity.answerFlag = "2";
        // Resetting firstLoad and pageIndex makes the reload start from the first page.
        activity.firstLoad = true;
        activity.pageIndex = 0;
        if("online".equals(ConfigPrefs.getString2(activity.context,"logintype"))){
            activity.clearList();
            activity.loadAnswers(activity.username,"N", activity.pageSize+"","0", activity.paperId);
        }else{
            activity.showLocalResults();
        }
    }
}
