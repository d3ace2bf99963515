/*
 * Opens the wrong-question list for online logins, judged by the owner's cached loginType field,
 * and shows the look_online toast for everyone else.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.v2.V2MyWrongQuestionActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class WrongQuestionClickListener implements View.OnClickListener {
   WrongQuestionClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // Constant-first equals means a null loginType takes the toast branch instead of throwing.
      if ("online".equals(owner.loginType)) {
         Intent intent = new Intent(owner.getActivity(),
               V2MyWrongQuestionActivity.class);
         owner.startActivity(intent);
      } else {
         UiHelper.showCenteredToast(
               owner.getActivity(),
               owner.getActivity().getResources()
                     .getString(R.string.look_online));
      }
   }
}
