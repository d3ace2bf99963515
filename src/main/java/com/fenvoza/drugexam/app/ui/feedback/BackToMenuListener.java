/*
 * Opens the side menu when the shop screen's back button is pressed, by casting the host activity
 * to the main activity and calling showMenu.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class BackToMenuListener implements View.OnClickListener {

    final ShopFragment fragment;

    BackToMenuListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((DrugexamMainActivity)this.fragment.getActivity()).showMenu();
    }
}
