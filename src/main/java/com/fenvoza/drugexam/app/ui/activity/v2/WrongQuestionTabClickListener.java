/*
 * Switches the wrong-question screen to tab 0 and sets showWrongList, marking the wrong-question
 * list as the visible one.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class WrongQuestionTabClickListener implements android.view.View.OnClickListener {

    final V2MyWrongQuestionActivity activity;

    WrongQuestionTabClickListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(0);
        activity.showWrongList = true;
    }
}
