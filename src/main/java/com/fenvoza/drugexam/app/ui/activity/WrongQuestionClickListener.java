/*
 * Click listener that finishes the academy screen and then opens MyWrongQuestionActivity. Finish
 * only schedules the close, so starting the next activity afterwards still works.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class WrongQuestionClickListener
    implements android.view.View.OnClickListener {

    WrongQuestionClickListener(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
        android.content.Intent intent = new android.content.Intent(activity, com.fenvoza.drugexam.app.ui.activity.MyWrongQuestionActivity.class);
        activity.startActivity(intent);
    }
}
