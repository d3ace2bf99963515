package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for the time-up dialog's button.
 * It finishes the given activity.
 */
class FinishClickListener implements View.OnClickListener {
    /**
     * The activity is kept so the dialog button can close the screen that showed it.
     */
    private final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
