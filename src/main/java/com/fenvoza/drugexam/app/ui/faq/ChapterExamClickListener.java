/*
 * Opens the chapter exam list screen, passing the chapter_title string resource as its "title"
 * extra.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ChapterExamListActivity;

class ChapterExamClickListener implements View.OnClickListener {
   ChapterExamClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      Intent intent = new Intent(owner.getActivity(),
            V2ChapterExamListActivity.class);
      // The title is read from resources at click time, so it follows the current locale instead
      // of being fixed text.
      intent.putExtra("title", owner.getResources()
            .getString(R.string.chapter_title));
      owner.startActivity(intent);
   }
}
