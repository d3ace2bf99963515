/*
 * Click handler on the answer-result screen that recolours the right and wrong counters and their
 * dividers, hides the list and resets paging to page 0 with answerFlag "1". It then reloads
 * answers from the server when the stored login type is "online", or shows local results
 * otherwise.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;

class AnswerResultClickListener implements View.OnClickListener {
    final V2AnswerResultActitvity activity;

    AnswerResultClickListener(V2AnswerResultActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rightCountView.setTextColor(activity.rightColor);
        activity.rightDivider.setBackgroundColor(activity.rightColor);
        activity.wrongCountView.setTextColor(activity.wrongColor);
        activity.wrongDivider.setBackgroundColor(activity.wrongColor);
        activity.listView.setVisibility(View.GONE);
        activity.answerFlag = "1";
        activity.firstLoad = true;
        activity.pageIndex = 0;
        // Any login type other than exactly "online", including a missing one, takes the local
        // branch. The online branch clears the list before requesting page 0 with flag "Y" and the
        // configured page size.
        if ("online".equals(ConfigPrefs.getString2(activity.context, "logintype"))) {
            activity.clearList();
            activity.loadAnswers(activity.username, "Y", activity.pageSize + "", "0", activity.paperId);
        } else {
            activity.showLocalResults();
        }
    }
}
