/*
 * Opens StartExamActivity from the owner fragment with no extras and no login check, so it behaves
 * the same for online and local logins.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.StartExamActivity;

class StartExamClickListener implements View.OnClickListener {
   StartExamClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      Intent intent = new Intent(owner.getActivity(), StartExamActivity.class);
      owner.startActivity(intent);
   }
}
