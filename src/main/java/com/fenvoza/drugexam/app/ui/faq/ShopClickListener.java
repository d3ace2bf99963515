/*
 * Opens ShopFatherActivity for online logins after setting the shared AppContext.baseUrl to "1";
 * other logins get the look_online toast and leave baseUrl unchanged.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.ShopFatherActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class ShopClickListener implements View.OnClickListener {
   ShopClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // 是否为在线登录
      if ("online".equals(ConfigPrefs.getString2(owner.getActivity(),
            "logintype"))) {
         // Set before launch; because the value is static, a later purchase click that sets "2" or
         // "3" overwrites it.
         AppContext.baseUrl = "1";
         Intent intent = new Intent(owner.getActivity(),
               ShopFatherActivity.class);
         owner.getActivity().startActivity(intent);
      } else {
         UiHelper.showCenteredToast(
               owner.getActivity(),
               owner.getActivity().getResources()
                     .getString(R.string.look_online));
      }
   }
}
