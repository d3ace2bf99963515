/*
 * Main-thread handler for the owner fragment, keyed by what. Code 1 applies a new exam type and
 * reloads related data, 3 merges one page of course rows into the list, and 4 requests the current
 * page. Code 200 shows a relogin dialog with the message text, and 1998 hides the mask and reports
 * a network error.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class MainMessageHandler extends Handler {
   MainMessageHandler(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 1:
         owner.titleText.setText(owner.examTypeValue);
         owner.saveExamType();
         owner.loadCommendClasses(owner.userName);
         owner.loadStudyDate(owner.userName);
         owner.loadExamDate(owner.userName);
         break;
      case 3:
         owner.maskView.setVisibility(View.GONE);
         owner.saveLastUpdate();
         owner.coursePullList.setLastUpdatedTextView(new Date().toLocaleString());

         DataTable data = (DataTable) msg.obj;
         // An empty or null first page hides the list, resets pageIndex to 0 and shows the no_data
         // toast, returning before any rows are touched.
         if ((owner.pageIndex == 1) && ((data == null) || (data.getRowCount() == 0))) {
            owner.coursePullList.setVisibility(View.GONE);
            owner.pageIndex = 0;
            Toast.makeText(
                  owner.getActivity(),
                  owner.getActivity().getResources()
                        .getString(R.string.no_data), Toast.LENGTH_SHORT)
                  .show();
            return;
         }

         if (data.getRowCount() != 0) {
            // On page 1 the accumulated courseData is replaced with a fresh table, so a refresh
            // does not append to old rows.
            if (owner.pageIndex == 1) {
               owner.courseData = new DataTable();
               owner.coursePullList.onRefreshComplete();
            }
            owner.coursePullList.setVisibility(View.VISIBLE);
         }

         // A page of exactly 10 rows tags the list 1002 and sets noMoreData; any other count, for
         // example 7, tags it 1001 and ends the load-more state.
         if (data.getRowCount() != 10) {
            owner.coursePullList.setTag(1001);
            owner.coursePullList.onLoadMoreComplete();
         } else {
            owner.coursePullList.setTag(1002);
            owner.noMoreData = true;
         }

         // Rows are appended to courseData, and the whole table is handed back to the adapter.
         for (int i = 0; i < data.getRowCount(); i++) {
            owner.courseData.insertRow(data.getDataRow(i));
         }
         owner.courseAdapter.setData(owner.courseData);
         break;
      case 200:
         UiHelper.showReloginDialog(owner.getActivity(), (String) msg.obj,
               owner.loginHandler, 200);
         break;
      case 4:
         owner.loadCourseList(owner.userName, owner.pageSize + "",
               owner.pageIndex + "");
         break;
      case 1998:
         owner.maskView.setVisibility(View.GONE);
         Toast.makeText(owner.getActivity(),
               owner.getActivity().getResources().getString(R.string.msg_network),
               Toast.LENGTH_SHORT).show();
         break;
      }
   }
}
