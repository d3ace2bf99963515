/*
 * Dispatches messages on the owner fragment by their what code. Code 2 toasts a login failure, 100
 * reloads exam types, and 101, 102 and 105 only log. Code 200 replays the pending exam-type
 * selection, while 300 and 400 reload groups of the owner's data for userName.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class FragmentMessageHandler extends Handler {
   FragmentMessageHandler(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 2:
         Toast.makeText(owner.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
         break;
      case 100:
         owner.loadExamTypes(owner.userName);
         break;
      case 101:
         Log.e("TAG", "请求听课数据成功");
         break;
      case 102:
         Log.e("TAG", "请求听课数据成功");
         break;
      case 105:
         Log.e("TAG", "请求今日任务数据成功");
         break;
      case 200:
         owner.selectExamTypeAsync(owner.pendingText);
         break;
      case 300:
         // A full reload asks for course page 0 with page size 10, both passed as strings,
         // alongside commend classes, exam types, and study and exam dates.
         owner.loadCourseList(owner.userName, 10 + "", 0 + "");
         owner.loadCommendClasses(owner.userName);
         owner.loadExamTypes(owner.userName);
         owner.loadStudyDate(owner.userName);
         owner.loadExamDate(owner.userName);
         break;
      // Unlike 300, this skips the course list and the exam date.
      case 400:
         owner.loadStudyDate(owner.userName);
         owner.loadCommendClasses(owner.userName);
         owner.loadExamTypes(owner.userName);
         break;
      }
   }
}
