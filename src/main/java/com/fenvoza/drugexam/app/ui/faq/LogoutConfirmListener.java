/*
 * Confirms logout in this order: clears the isOnlineLogin flag, zeroes the app page size,
 * refreshes the menu adapter and closes the dialog. It then opens the login screen and finishes
 * the main activity.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;

class LogoutConfirmListener implements View.OnClickListener {
   LogoutConfirmListener(MenuFragment owner, Dialog dialog) {
      this.dialog = dialog;
      this.owner = owner;
   }

   final MenuFragment owner;
   private final Dialog dialog;

   public void onClick(View v) {
      ConfigPrefs.putBoolean2(owner.getActivity(), "isOnlineLogin", false);
      AppContext.getInstance().setPageSize(0);

      owner.adapter.refresh();

      dialog.dismiss();

      // 启动登录界面
      Intent loginIntent = new Intent(owner.getActivity(), LoginActivity.class);
      owner.getActivity().startActivity(loginIntent);
      owner.mainActivity.finish();
   }
}
