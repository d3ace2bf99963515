/*
 * Click handler that returns to the main activity's menu; the cast assumes the fragment is hosted
 * by a DrugexamMainActivity.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class BackToMainListener implements View.OnClickListener {
    final MyProtocolFragment fragment;

    BackToMainListener(MyProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((DrugexamMainActivity) fragment.getActivity()).showMenu();
    }
}
