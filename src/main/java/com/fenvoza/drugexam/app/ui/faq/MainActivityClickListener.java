/*
 * Click handler that casts the owner fragment's activity to DrugexamMainActivity and opens its
 * menu; the host must be that activity, or the cast throws ClassCastException.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class MainActivityClickListener implements View.OnClickListener {
   MainActivityClickListener(FaqQuestionFragment owner) {
      this.owner = owner;
   }

   final FaqQuestionFragment owner;

   public void onClick(View arg0) {
      ((DrugexamMainActivity) owner.getActivity()).showMenu();
   }
}
