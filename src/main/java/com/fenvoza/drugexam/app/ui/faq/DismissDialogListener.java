/*
 * Dismisses the dialog given at construction when clicked; the MenuFragment owner is kept but not
 * used by the click.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
   DismissDialogListener(MenuFragment owner, Dialog dialog) {
      this.dialog = dialog;
      this.owner = owner;
   }

   final MenuFragment owner;
   private final Dialog dialog;

   public void onClick(View v) {
      dialog.dismiss();
   }
}
