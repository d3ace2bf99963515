/*
 * Click handler that opens the question-package purchase screen for users whose saved login type
 * is "online", and otherwise shows a centered toast with the look_online text.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.v2.V2BuyQuestionPackageActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class BuyPackageType2Listener implements View.OnClickListener {
   BuyPackageType2Listener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // 是否为在线登录
      if ("online".equals(ConfigPrefs.getString2(owner.getActivity(),
            "logintype"))) {
         // AppContext.baseUrl is static shared state, so it is set to "2" before the activity
         // starts; the type-3 listener sets "3" for the same screen, so whichever click ran last
         // decides the value.
         AppContext.baseUrl = "2";
         Intent intent = new Intent(owner.getActivity(),
               V2BuyQuestionPackageActivity.class);
         owner.getActivity().startActivity(intent);
      } else {
         UiHelper.showCenteredToast(
               owner.getActivity(),
               owner.getResources().getString(R.string.look_online));
      }
   }
}
