/*
 * Opens the owner's exam-type popup only when the saved login type is "online"; otherwise shows
 * the local_examtype message as a centered toast.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class ExamTypeClickListener implements View.OnClickListener {
   ExamTypeClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // 在线科目选择
      if ("online".equals(ConfigPrefs.getString2(owner.getActivity(),
            "logintype"))) {
         // Returns at once so the toast below runs only for non-online logins.
         owner.showExamTypePopup();
         return;
      }
      UiHelper.showCenteredToast(
            owner.getActivity(),
            owner.getActivity().getResources()
                  .getString(R.string.local_examtype));
      return;
   }
}
