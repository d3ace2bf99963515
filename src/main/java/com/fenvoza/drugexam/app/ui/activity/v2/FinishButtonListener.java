/*
 * Click listener that ends its V2BuyQuestionPackageActivity by calling finish, regardless of which
 * view was clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class FinishButtonListener implements android.view.View.OnClickListener {
    FinishButtonListener(V2BuyQuestionPackageActivity v2BuyQuestionPackageActivity) {
        activity = v2BuyQuestionPackageActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final V2BuyQuestionPackageActivity activity;
}
