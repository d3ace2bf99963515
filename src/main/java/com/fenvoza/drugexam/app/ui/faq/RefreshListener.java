/*
 * Pull-to-refresh handler: online users reload course page 0 with the owner's page size, while
 * other users only have the refresh indicator closed, since nothing is fetched for them.
 */
package com.fenvoza.drugexam.app.ui.faq;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.ConfigPrefs;

class RefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
   RefreshListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   @Override
   public void onRefresh() {
      if ("online".equals(ConfigPrefs.getString2(owner.getActivity(),
            "logintype"))) {
         // Resetting pageIndex first makes the reload request start from the first page.
         owner.pageIndex = 0;
         owner.loadCourseList(owner.userName, owner.pageSize + "",
               owner.pageIndex + "");
      } else {
         owner.coursePullList.onRefreshComplete();
      }
   }
}
