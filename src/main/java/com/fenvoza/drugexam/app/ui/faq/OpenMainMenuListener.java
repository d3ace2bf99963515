/*
 * Click handler that opens the side menu by casting the fragment's host activity to
 * DrugexamMainActivity; any other host throws ClassCastException.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class OpenMainMenuListener  implements View.OnClickListener {
    final FaqQuestionFragment owner;

    OpenMainMenuListener(FaqQuestionFragment faqQuestionFragment) {
        owner = faqQuestionFragment;

    }

    @Override
    public void onClick(View arg0) {
        ((DrugexamMainActivity) owner.getActivity()).showMenu();

    }
}
