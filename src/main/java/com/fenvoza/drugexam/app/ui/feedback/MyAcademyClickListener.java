/*
 * Starts the academy screen from the owning free-play fragment whenever the attached view is
 * clicked, passing no extras to it.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class MyAcademyClickListener implements View.OnClickListener {
    final FreePlayFragment owner;

    MyAcademyClickListener(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), MyAcademyActivity.class);
        owner.startActivity(intent);
    }
}
