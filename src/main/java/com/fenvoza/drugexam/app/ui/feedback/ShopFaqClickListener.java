/*
 * Click listener for the shop fragment's FAQ entry. It builds an explicit Intent for
 * FAQQuestionActivity from the fragment's host activity and starts it through the fragment.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.FAQQuestionActivity;

class ShopFaqClickListener implements View.OnClickListener {

    final ShopFragment shopFragment;

    ShopFaqClickListener(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    /**
     * Opens the FAQ screen from its entry without expecting a result.
     */
    public void onClick(View v) {
        // getActivity() supplies the Context for the Intent, so the fragment must still be
        // attached when the click arrives; a detached fragment has no activity.
        Intent i = new Intent(this.shopFragment.getActivity(), FAQQuestionActivity.class);
        this.shopFragment.startActivity(i);
    }
}
