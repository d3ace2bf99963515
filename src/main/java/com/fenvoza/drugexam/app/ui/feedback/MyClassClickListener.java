/*
 * Opens the user's academy screen from the shop page's "my class" entry. It uses plain
 * startActivity, so no result comes back to ShopFragment.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class MyClassClickListener implements View.OnClickListener {

    final ShopFragment shopFragment;

    MyClassClickListener(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void onClick(View v) {
        Intent i = new Intent(shopFragment.getActivity(), MyAcademyActivity.class);
        shopFragment.startActivity(i);
    }
}
