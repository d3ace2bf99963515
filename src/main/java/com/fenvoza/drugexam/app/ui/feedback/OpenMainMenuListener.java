/*
 * Click listener that asks the hosting activity to show its menu. The cast throws
 * ClassCastException if the fragment sits in any activity other than DrugexamMainActivity.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class OpenMainMenuListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    OpenMainMenuListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((DrugexamMainActivity) fragment.getActivity()).showMenu();
    }
}
