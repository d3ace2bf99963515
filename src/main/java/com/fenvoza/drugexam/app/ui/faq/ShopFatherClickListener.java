/*
 * Dialog button handler that closes its dialog, sets AppContext.baseUrl to "1" and opens
 * ShopFatherActivity with flag "1" for a result.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ui.activity.ShopFatherActivity;

class ShopFatherClickListener implements View.OnClickListener {
   ShopFatherClickListener(V2MainFragment owner, Dialog dlg) {
      this.dlg = dlg;
      this.owner = owner;
   }

   final V2MainFragment owner;
   private final Dialog dlg;

   public void onClick(View v) {
      dlg.dismiss();
      AppContext.baseUrl = "1";
      Intent intent = new Intent(owner.getActivity(), ShopFatherActivity.class);
      intent.putExtra("flag", "1");
      // Started from the fragment with request code 1, so the result is delivered to the
      // fragment's onActivityResult.
      owner.startActivityForResult(intent, 1);
   }
}
