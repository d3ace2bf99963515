/*
 * Click handler that only dismisses the dialog it was built with; the stored fragment reference is
 * not used by the click.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
   CloseDialogListener(V2MainFragment owner, Dialog dlg) {
      this.dlg = dlg;
      this.owner = owner;
   }

   final V2MainFragment owner;
   private final Dialog dlg;

   public void onClick(View v) {
      dlg.dismiss();
   }
}
