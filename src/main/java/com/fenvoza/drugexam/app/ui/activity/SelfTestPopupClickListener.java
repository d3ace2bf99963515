/*
 * Opens the exam-type popup on the self-test screen. The paper list is reset to a new empty table
 * and adapter, exam types are either loaded once or re-sent from the popup list's adapter, and the
 * popup is shown centred over the anchor view.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ExamTypePopupAdapter;
import com.fenvoza.drugexam.app.adapter.MyPaperAdapter;

class SelfTestPopupClickListener implements android.view.View.OnClickListener {
    final SelfTestActivity activity;

    SelfTestPopupClickListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The list gets a fresh empty DataTable and adapter, bound to both the list view and the
        // handler, so no rows from an earlier paper set remain.
        activity.resetData();
        activity.dataTable = new DataTable();
        activity.adapter = new MyPaperAdapter(activity,activity.dataTable,R.layout.item_my_paper);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.bindAdapter(activity.adapter, activity.handler);


        DataTable dt = new DataTable();
        // needLoad is a string flag: only the exact text "true" triggers loadData. Setting it to
        // "false" means later opens reuse the items already held by the exam-type list adapter,
        // posted as message 257.
        if(activity.needLoad.equals("true")){
            activity.loadData(1001, "");
            activity.needLoad = "false";
        }else{
            dt = ((ExamTypePopupAdapter)activity.examTypeList.getAdapter()).getItems();
            Message msg = new Message();
            msg.what = 257;
            msg.obj = dt;
            activity.handler.sendMessage(msg);
        }


        // 移除Handler中的所有消息
        activity.handler.removeCallbacksAndMessages(null);

        // PopupWindow的大小设置为窗体宽度的4/5，高度为窗体高度的3/5
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Division runs before multiplication in integers: a 1080 by 1920 display gives 1080 / 5 *
        // 4 = 864 wide and 1920 / 5 * 3 = 1152 high.
        int screenHight = activity.getWindowManager().getDefaultDisplay().getHeight();

        activity.popupWindow = new PopupWindow(activity.popupView, screenWidth / 5 * 4,
                screenHight / 5 * 3);

        activity.popupWindow.showAtLocation(activity.anchorView, Gravity.CENTER, 0, 0);
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
    }
}
