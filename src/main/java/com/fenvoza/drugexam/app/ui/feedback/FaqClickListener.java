/*
 * Starts the FAQ question screen from the owning fragment whenever the attached view is clicked,
 * with no extras, so the new screen gets no data from here.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.FAQQuestionActivity;

class FaqClickListener implements View.OnClickListener {
    final FreePlayFragment owner;

    FaqClickListener(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), FAQQuestionActivity.class);
        owner.startActivity(intent);
    }
}
