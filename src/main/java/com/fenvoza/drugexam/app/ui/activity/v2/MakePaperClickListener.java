/*
 * Opens MakeMyErrPaperAvtivity from the wrong-question screen with request code 1, so its result
 * returns to V2MyWrongQuestionActivity under that code.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MakeMyErrPaperAvtivity;

class MakePaperClickListener implements android.view.View.OnClickListener {


    final V2MyWrongQuestionActivity activity;

    MakePaperClickListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, MakeMyErrPaperAvtivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
