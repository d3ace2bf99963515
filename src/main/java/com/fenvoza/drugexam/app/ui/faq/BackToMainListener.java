/*
 * Handles the back button on the order screen by asking the hosting activity to show its menu; the
 * cast requires the host to be a DrugexamMainActivity.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class BackToMainListener implements View.OnClickListener {
    final MyOrderFragment outer;

    BackToMainListener(MyOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ((DrugexamMainActivity) (outer.getActivity())).showMenu();
    }
}
