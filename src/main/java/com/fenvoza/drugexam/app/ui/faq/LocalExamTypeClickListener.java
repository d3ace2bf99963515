/*
 * Same gate as ExamTypeClickListener, but it checks the owner's cached loginType field instead of
 * preferences: online users get the exam-type popup and everyone else gets the local_examtype
 * toast.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class LocalExamTypeClickListener implements View.OnClickListener {
   LocalExamTypeClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      if ("online".equals(owner.loginType)) {
         owner.showExamTypePopup();
         return;
      }
      UiHelper.showCenteredToast(
            owner.getActivity(),
            owner.getActivity().getResources()
                  .getString(R.string.local_examtype));
   }
}
