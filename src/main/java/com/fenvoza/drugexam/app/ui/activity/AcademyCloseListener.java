/*
 * Click listener that closes the owning MyAcademyActivity by calling finish on it when the
 * attached view is clicked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class AcademyCloseListener
    implements android.view.View.OnClickListener {

    AcademyCloseListener(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
