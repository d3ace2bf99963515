/*
 * Opens the web view screen with a fixed Chinese title for exam points; no other extra is added,
 * so the title is all this click passes to the screen.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2WebViewActivity;

class NotesClickListener implements View.OnClickListener {
   NotesClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      Intent intent = new Intent(owner.getActivity(), V2WebViewActivity.class);
      intent.putExtra("title", "考点");
      owner.startActivity(intent);
   }
}
