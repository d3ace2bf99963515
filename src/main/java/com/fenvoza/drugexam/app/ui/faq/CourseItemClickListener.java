/*
 * Handles taps on a course list row by reading the matching row from the owner's localCourseData.
 * Rows whose isSign is "N" open the course chapter list with the course name and id. Every other
 * value, including null, builds a two-button dialog asking the user to sign the course agreement.
 * Its sign button is wired to OpenProtocolListener and its close button to CancelDialogListener,
 * both given this listener and the dialog.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.v2.V2CourseChapterListActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
   CourseItemClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
      Log.e("V2MainFragment", "position=:" + pos);
      // The list position is shifted down by one, so position 1 reads row 0 and position 0 would
      // ask for row -1; the result is stored on the owner rather than in a local.
      owner.isSign = owner.localCourseData.getDataRow(pos - 1).getString("isSign");
      Log.e("V2MainFragment", "isSign=:" + owner.isSign);
      // Constant-first equals keeps a null isSign from throwing and sends it to the dialog branch.
      if ("N".equals(owner.isSign)) {
         DataRow row = owner.localCourseData.getDataRow(pos - 1);
         String courseId= row.getString("id");
         Intent intent = new Intent(owner.getActivity(),
               V2CourseChapterListActivity.class);
         intent.putExtra("title", row.getString("name"));
         intent.putExtra("courseId", courseId);
         owner.startActivity(intent);
      } else {
         final Dialog dialog = UiHelper.createResultDialog(owner.getActivity(),
               R.layout.dialog_one_word_two_button,
               R.style.alertdialog_style_one, 0, null);
         TextView tv = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
         Button left = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
         Button right = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
         tv.setText("当前课程尚未签署协议，请到我的协议页面签署协议！");
         right.setText("签署");
         left.setText("关闭");
         right.setOnClickListener(new OpenProtocolListener(this, dialog));
         left.setOnClickListener(new CancelDialogListener(this, dialog));
      }
   }
}
