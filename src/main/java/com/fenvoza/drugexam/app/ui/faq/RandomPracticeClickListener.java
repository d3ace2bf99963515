/*
 * Starts a random practice session by opening V2QuestionActivity with PaperID "0" and the random
 * practice paper name.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2QuestionActivity;

class RandomPracticeClickListener implements View.OnClickListener {
   RandomPracticeClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      Intent intent = new Intent(owner.getActivity(),
            V2QuestionActivity.class);
      // PaperID is sent as the string "0", built by joining 0 with an empty string.
      intent.putExtra("PaperID", 0 + "");
      intent.putExtra("PaperName", "随机练习");
      owner.getActivity().startActivity(intent);
   }
}
