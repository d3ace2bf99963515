/*
 * Asks the hosting main activity to show its side menu; if the host is any other activity class,
 * the cast fails.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class OpenMainMenuListener3 implements View.OnClickListener {
    final FreePlayFragment owner;

    OpenMainMenuListener3(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void onClick(View v) {
        ((DrugexamMainActivity) owner.getActivity()).showMenu();
    }
}
