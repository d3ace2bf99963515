/*
 * Dispatches worker messages for V2MyWrongQuestionActivity on the handler's thread. It shows or
 * dismisses progress dialogs, hides the mask view, shows toasts and fills the lists, acting only
 * while AppContext.userName equals "V2MyWrongQuestionActivity". The download and hand-in flows
 * pair a show code (201, 202) with completion codes (5/6, 101/102) that dismiss the same dialog,
 * so the show code must arrive first. Code 1001 appends a page of wrong questions to the shared
 * questionData table, and 2001 fills the regrouped paper list.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class WrongQuestionHandler extends Handler {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionHandler(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are dropped unless AppContext.userName holds this activity's name.
        if ("V2MyWrongQuestionActivity".equals(AppContext.userName)) {
            switch (msg.what) {
                // Stores the download dialog in paperProgressDialog. Codes 5 and 6 dismiss it, so
                // they rely on this code arriving first.
                case 201:
                    // 准备下载信息
                    activity.paperProgressDialog = ProgressDialog.show(activity,
                            "", "下载中...", true, true);
                    activity.paperProgressDialog
                            .setCanceledOnTouchOutside(false);
                    break;
                case 5:
                    activity.paperProgressDialog.dismiss();
                    UiHelper.showMessageToast(activity, "下载完成");
                    activity.loadLocalPaperList();
                    break;
                case 6:
                    activity.paperProgressDialog.dismiss();
                    UiHelper.showToastResource(activity,
                            R.string.message_paper_not_exist);
                    break;
                // 检测登录过期后，重之重新登录
                case 18:// 重新登录添加
                    activity.maskView.setVisibility(View.GONE);
                    UiHelper.showReloginDialog(activity, (String) msg.obj,
                            activity.paperHandler, 17);
                    break;
                case 100:
                    activity.maskView.setVisibility(View.GONE);
                    UiHelper.showReloginDialog(activity, (String) msg.obj,
                            activity.paperHandler, 103);
                    break;
                // Codes 4 and 1003 both restart the wrong-question load.
                case 4:
                case 1003:
                    activity.startLoadWrongQuestions();
                    break;
                case 202:
                    // 显示交卷进度
                    activity.progressDialog = ProgressDialog.show(activity, "",
                            "正在交卷...", true, true);
                    activity.progressDialog.setCanceledOnTouchOutside(false);
                    break;
                // On success, the hand-in dialog created by code 202 is dismissed and the local
                // paper list is reloaded.
                case 101:
                    UiHelper.showMessageToast(activity, "交卷成功");
                    activity.progressDialog.dismiss();
                    activity.loadLocalPaperList();
                    break;
                case 102:
                    activity.progressDialog.dismiss();
                    UiHelper.showMessageToast(activity, "交卷失败，请重试！");
                    break;
                case 1001:
                    activity.maskView.setVisibility(View.GONE);
                    // The update time is saved and shown before the data is checked, so even an
                    // empty result refreshes the timestamp.
                    activity.saveLastUpdateTime();
                    activity.wrongQuestionList.setLastUpdatedTextView(new Date().toLocaleString());
                    DataTable data = (DataTable) msg.obj;
                    // A null or empty result while pageIndex is 1 means there are no wrong
                    // questions at all. A toast is shown, the pull-down indicator is closed, and
                    // questionData is left as it was.
                    if (activity.pageIndex == 1 && (data == null || data.getRowCount() == 0)) {
                        Toast.makeText(activity.context, "您没有错题信息",
                                Toast.LENGTH_SHORT).show();
                        activity.wrongQuestionList.onRefreshComplete();
                        break;
                    }
                    // Later null pages become a zero-row table, so the end-of-data handling below
                    // still runs.
                    if (data == null) {
                        data = new DataTable();
                    }
                    if (data.getRowCount() != 0) {
                        // Page 1 replaces questionData with a new table before appending, which is
                        // how a refresh drops rows from earlier pages. Later pages append to the
                        // existing table.
                        if (activity.pageIndex == 1) {
                            activity.questionData = new DataTable();
                            activity.wrongQuestionList.onRefreshComplete();
                        }
                        activity.wrongQuestionList.setVisibility(View.VISIBLE);
                    }
                    // 不足一页（10 条）时表示已无更多数据
                    if (data.getRowCount() != 10) {
                        activity.wrongQuestionList.setTag(1001);
                        activity.wrongQuestionList.hideFooter();
                    } else {
                        activity.wrongQuestionList.setTag(1002);
                    }
                    // Rows are copied one by one into questionData, and the whole table is handed
                    // to the adapter again.
                    for (int i = 0; i < data.getRowCount(); i++) {
                        activity.questionData.insertRow(data.getDataRow(i));
                    }
                    activity.wrongQuestionAdapter.setData(activity.questionData);
                    break;
                case 1002:
                    activity.maskView.setVisibility(View.GONE);
                    break;
                case 1004:
                    activity.maskView.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "网络存在异常,请稍后重试!",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2001:
                    activity.maskView.setVisibility(View.GONE);
                    // Online, msg.obj decides the view: a non-empty table swaps the wrong-question
                    // list for the paper list, and an empty or null one hides both and shows a
                    // toast. Offline ignores msg.obj and loads the local paper list.
                    if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
                        DataTable dt = (DataTable) msg.obj;
                        if (dt != null && dt.getRowCount() != 0) {
                            activity.wrongQuestionList.setVisibility(View.GONE);
                            activity.paperListView.setVisibility(View.VISIBLE);
                            activity.paperAdapter.setData(dt);
                        } else {
                            activity.paperListView.setVisibility(View.GONE);
                            activity.wrongQuestionList.setVisibility(View.GONE);
                            Toast.makeText(activity.context, "您没有错题重组试卷！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        activity.loadLocalPaperList();
                    }
                    break;
            }
        }
    }
}
