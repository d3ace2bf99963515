/*
 * Opens the free play screen only when the owner's cached loginType is "online", and otherwise
 * shows the look_online text as a centered toast.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.FreePlayActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class FreePlayClickListener implements View.OnClickListener {
   FreePlayClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // Reads the owner's loginType field rather than preferences, so it depends on that field
      // being current.
      if ("online".equals(owner.loginType)) {
         Intent intent = new Intent(owner.getActivity(), FreePlayActivity.class);
         owner.startActivity(intent);
      } else {
         UiHelper.showCenteredToast(
               owner.getActivity(),
               owner.getActivity().getResources()
                     .getString(R.string.look_online));
      }
   }
}
