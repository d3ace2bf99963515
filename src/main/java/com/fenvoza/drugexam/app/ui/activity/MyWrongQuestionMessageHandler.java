/*
 * Turns every async result for the wrong-question page into UI updates. The codes fall into four
 * groups: paper submission (101, 102, 202), paper download (201, 5, 6), paged question loading
 * (1001, 1003, 1004) and relogin (3, 7). Each dialog a case dismisses is created by its matching
 * "show" case, so each show must arrive before its dismiss.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

/**
 * 处理消息
 *
 */

 class MyWrongQuestionMessageHandler extends Handler {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionMessageHandler(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When AppContext.userName is not "MyWrongQuestionActivity", every message is dropped,
        // including ones that would dismiss a dialog.
        if (!"MyWrongQuestionActivity".equals(AppContext.userName)) {
            return;
        }
        switch (msg.what) {
            case 101:
                UiHelper.showToast(activity, "交卷成功");
                // 取消加载对话框
                activity.questionLoadingDialog.dismiss();
                // 刷新数据
                activity.loadLocalPapers();
                break;
            case 102:
                // 取消加载对话框
                activity.questionLoadingDialog.dismiss();
                UiHelper.showToast(activity, "交卷失败，请重试！");
                break;
            case 201:
                activity.paperLoadingDialog = ProgressDialog.show(activity, "", "下载中...", true, true);
                activity.paperLoadingDialog.setCanceledOnTouchOutside(false);
                break;
            case 202:
                activity.questionLoadingDialog = ProgressDialog.show(activity, "", "正在交卷...", true, true);
                activity.questionLoadingDialog.setCanceledOnTouchOutside(false);
                break;
            case 1001:
                activity.maskView.setVisibility(View.GONE);
                // 保存更新时间
                activity.saveUpdateTime();
                // 设置更新完成时间
                activity.wrongListView.setLastUpdatedTextView(new Date().toLocaleString());
                // 如果第一页没有数据
                DataTable paper = (DataTable) msg.obj;

                // An empty or null first page shows a toast and stops. A null later page counts
                // as empty.
                if (activity.pageIndex == 1 && (paper == null || paper.getRowCount() == 0)) {
                    Toast.makeText(activity, "您没有错题信息", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (paper == null) {
                    paper = new DataTable();
                }

                if (paper.getRowCount() != 0) {
                    // 如果是请求第一页数据
                    if (activity.pageIndex == 1) {
                        activity.questionData = new DataTable();
                        activity.wrongListView.onRefreshComplete();
                    }
                    activity.wrongListView.setVisibility(View.VISIBLE);

                }
                // 注意需要确定Tag
                if (paper.getRowCount() != 10) {
                    activity.wrongListView.setTag(1001);
                    activity.wrongListView.hideFooter();
                } else {
                    activity.wrongListView.setTag(1002);
                }

                for (int i = 0; i < paper.getRowCount(); i++) {
                    DataRow d = paper.getDataRow(i);
                    activity.questionData.insertRow(d);
                }
                // 设置适配器值
                activity.wrongAdapter.setData(activity.questionData);
                break;
            case 1003:
                activity.startQuestionLoad();
                break;
            case 1004:
                Toast.makeText(activity, "网络存在异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                break;
            case 2001:
                activity.maskView.setVisibility(View.GONE);
                activity.loadLocalPapers();
                break;
            case 3:
                String msgJson = (String) msg.obj;
                // Relogin for the question list goes through paperHandler with code 4. Case 4 here
                // and MyWrongQuestionLoginHandler both map 4 to startQuestionLoad.
                UiHelper.showReloginDialog(activity, msgJson, activity.paperHandler, 4);
                break;

            case 4:
                activity.startQuestionLoad();
                break;
            case 5:
                // paperLoadingDialog is created by case 201.
                activity.paperLoadingDialog.dismiss();
                UiHelper.showToast(activity, "下载完成");
                activity.loadLocalPapers();
                break;
            case 6:
                activity.paperLoadingDialog.dismiss();
                UiHelper.showToastResource(activity, R.string.message_paper_not_exist);
                break;
            case 7:
                String msg7 = (String) msg.obj;
                // Relogin for the paper list passes code 5. MyWrongQuestionLoginHandler maps 5 to
                // startPaperLoad.
                UiHelper.showReloginDialog(activity, msg7, activity.paperHandler, 5);
                break;
        }
    }
}
