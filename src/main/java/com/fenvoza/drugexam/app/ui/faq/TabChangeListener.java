/*
 * Reacts only to a switch to "tab4": online logins refresh examType from preferences and reload
 * course page 0, and all others load the local course list.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.widget.TabHost;

import com.fenvoza.drugexam.app.ConfigPrefs;

class TabChangeListener implements TabHost.OnTabChangeListener {
   TabChangeListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onTabChanged(String tabId) {
      if ("tab4".equals(tabId)) {
         if ("online".equals(ConfigPrefs.getString2(owner.getActivity(),
               "logintype"))) {
            owner.examType = ConfigPrefs.getString2(owner.getActivity(),
                  "examtype");
            // Reset to 0 before the request so the tab always shows the first page.
            owner.pageIndex = 0;
            owner.loadCourseList(owner.userName, owner.pageSize + "",
                  owner.pageIndex + "");
         } else {
            owner.loadLocalCourses();
         }
      }
   }
}
