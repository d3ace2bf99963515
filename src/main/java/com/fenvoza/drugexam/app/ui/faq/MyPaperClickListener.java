/*
 * Opens V2MyPaperActivity from the owner fragment with no extras and no login check, unlike the
 * purchase and shop listeners.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2MyPaperActivity;

class MyPaperClickListener implements View.OnClickListener {
   MyPaperClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      Intent intent = new Intent(owner.getActivity(),
            V2MyPaperActivity.class);
      owner.startActivity(intent);
   }
}
