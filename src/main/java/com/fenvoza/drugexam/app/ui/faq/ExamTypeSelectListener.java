/*
 * Handles a pick in the exam-type popup. It reads the chosen row's value and key from the owner's
 * examTypeData, saves both to preferences, starts the asynchronous exam-type switch with the key
 * and then closes the popup.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.fenvoza.drugexam.app.ConfigPrefs;

class ExamTypeSelectListener implements AdapterView.OnItemClickListener {
   ExamTypeSelectListener(V2MainFragment owner, PopupWindow popup) {
      this.owner = owner;
      this.popup = popup;
   }

   final V2MainFragment owner;
   private final PopupWindow popup;

   public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
      owner.examTypeValue = owner.examTypeData.getString(pos, "value");
      // The key is kept in pendingText, which FragmentMessageHandler reuses when it gets what 200.
      owner.pendingText = owner.examTypeData.getString(pos, "key");
      ConfigPrefs.putStringLogged(owner.getActivity(), "examtype",
            owner.pendingText);
      ConfigPrefs.putStringLogged(owner.getActivity(), "examtypevalue",
            owner.examTypeValue);
      owner.selectExamTypeAsync(owner.pendingText);
      popup.dismiss();
   }
}
