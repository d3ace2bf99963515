package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

/**
 * Opens the host's main menu. The host must be a DrugexamMainActivity, or the cast throws
 * ClassCastException.
 */
class ShowMainMenuListener implements View.OnClickListener {
    final V2MainFragment outer;

    ShowMainMenuListener(V2MainFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        ((DrugexamMainActivity) outer.getActivity()).showMenu();
    }
}
