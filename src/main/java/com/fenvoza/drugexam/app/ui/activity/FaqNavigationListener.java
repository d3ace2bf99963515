/*
 * Click listener that finishes the academy screen and then opens FAQQuestionActivity. Finish only
 * schedules the close, so starting the next activity afterwards still works.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FaqNavigationListener
    implements android.view.View.OnClickListener {

    FaqNavigationListener(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
        android.content.Intent intent = new android.content.Intent(activity, com.fenvoza.drugexam.app.ui.activity.FAQQuestionActivity.class);
        activity.startActivity(intent);
    }
}
