/*
 * Opens the wrong-question screen from the shop page's "my wrong" entry. It uses plain
 * startActivity, so ShopFragment.onActivityResult is not involved.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyWrongQuestionActivity;

class MyWrongClickListener implements View.OnClickListener {

    final ShopFragment shopFragment;

    MyWrongClickListener(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void onClick(View v) {
        Intent i = new Intent(this.shopFragment.getActivity(), MyWrongQuestionActivity.class);
        this.shopFragment.startActivity(i);
    }
}
