/*
 * Click listener that forwards each tap to PaperResultActivity.checkAnswerAccess, letting the user
 * retry from the result screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperResultRetryListener implements View.OnClickListener {
    final PaperResultActivity paperResultActivity;

    PaperResultRetryListener(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void onClick(View view) {
        this.paperResultActivity.checkAnswerAccess();
    }
}
