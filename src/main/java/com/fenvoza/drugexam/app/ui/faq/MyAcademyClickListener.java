/*
 * Sends logged-in users to MyAcademyActivity and closes the main activity through closeActivity;
 * users who are not logged in get the owner's buy dialog instead.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class MyAcademyClickListener implements View.OnClickListener {
   MyAcademyClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // AppContext.loggedIn is a static flag, so it reflects app-wide state rather than this
      // fragment.
      if (AppContext.loggedIn) {
         Intent intent = new Intent(owner.getActivity(),
               MyAcademyActivity.class);
         owner.startActivity(intent);
         ((DrugexamMainActivity) owner.getActivity()).closeActivity();
      } else {
         owner.showBuyDialog();
      }
   }
}
