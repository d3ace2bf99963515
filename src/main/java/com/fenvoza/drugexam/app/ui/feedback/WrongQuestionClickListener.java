/*
 * Starts the wrong-question screen from the owning free-play fragment whenever the attached view
 * is clicked, sending no extras with the intent.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyWrongQuestionActivity;

class WrongQuestionClickListener implements View.OnClickListener {
    final FreePlayFragment owner;

    WrongQuestionClickListener(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), MyWrongQuestionActivity.class);
        owner.startActivity(intent);
    }
}
