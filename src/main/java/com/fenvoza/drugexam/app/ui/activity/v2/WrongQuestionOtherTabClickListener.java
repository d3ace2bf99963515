/*
 * Switches the wrong-question screen to tab 1 and clears showWrongList, marking the wrong-question
 * list as no longer the one shown.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class WrongQuestionOtherTabClickListener implements android.view.View.OnClickListener {
    final V2MyWrongQuestionActivity activity;

    WrongQuestionOtherTabClickListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(1);
        activity.showWrongList = false;
    }
}
