/*
 * Click listener that opens DrugexamMainActivity and then finishes the academy screen, so pressing
 * back on the main screen does not return here.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class HomeNavigationListener
    implements android.view.View.OnClickListener {

    HomeNavigationListener(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onClick(View view) {
        android.content.Intent intent = new android.content.Intent(activity, com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
