/*
 * Applies message codes to V2MyPaperActivity's paper lists and dialogs, but only while
 * AppContext.userName equals "MyPaperActivity", which AdapterRefreshRunnable sets. Code 3 appends
 * one fetched page to the current tab's list: tab type 2 uses paperList and pageIndex, any other
 * type orgPaperList and orgPageIndex. Codes 4 and 100 fetch from the server, 5 and 101 reload from
 * cache after a download or submit, and the remaining codes show or dismiss progress dialogs and
 * messages.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

/**
 * 消息处理中心
 */
class PaperMessageHandler extends Handler {
    private final V2MyPaperActivity activity;
    PaperMessageHandler(V2MyPaperActivity a) { activity = a; }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives while userName holds another value is dropped, including dialog
        // dismissals.
        if (!"MyPaperActivity".equals(AppContext.userName)) return;
        switch (msg.what) {
            case 2: Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show(); break;
            case 3: {
                activity.maskView.setVisibility(View.GONE);
                // The update time is saved before the result is checked, so even an empty first
                // page records a refresh.
                activity.saveLastUpdateTime();
                if (activity.currentTabType == 2) {
                    activity.paperListView.setLastUpdatedTextView(new Date().toLocaleString());
                    DataTable result = (DataTable) msg.obj;
                    // Only page 1 treats a null or empty result as no papers: the list is hidden,
                    // pageIndex goes back to 0 and handling stops.
                    if (activity.pageIndex == 1 && (result == null || result.getRowCount() == 0)) {
                        activity.maskView.setVisibility(View.GONE);
                        activity.paperListView.setVisibility(View.GONE);
                        activity.pageIndex = 0;
                        Toast.makeText(activity, "您没有试卷信息", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (result.getRowCount() != 0) {
                        // On page 1 the accumulated table is replaced, so a refresh starts from an
                        // empty list instead of appending to old rows.
                        if (activity.pageIndex == 1) {
                            activity.paperList = new DataTable();
                            activity.paperListView.onRefreshComplete();
                        }
                        activity.paperListView.setVisibility(View.VISIBLE);
                        activity.maskView.setVisibility(View.GONE);
                    }
                    // 不足一页(10条)时标记为没有更多数据
                    if (result.getRowCount() != 10) {
                        // Tag 1001 goes with a hidden footer, and only a page of exactly 10 rows
                        // gets 1002; for example 10 rows keeps paging and 7 rows stops it.
                        activity.paperListView.setTag(1001);
                        activity.paperListView.hideFooter();
                    } else {
                        activity.paperListView.setTag(1002);
                    }
                    // Rows are appended one by one and the adapter then receives the whole
                    // accumulated table.
                    for (int i = 0; i < result.getRowCount(); i++) activity.paperList.insertRow(result.getDataRow(i));
                    activity.paperAdapter.updateData(activity.paperList);
                } else {
                    // Every tab type other than 2 follows the same steps on the org list, its page
                    // index and its adapter.
                    activity.orgPaperListView.setLastUpdatedTextView(new Date().toLocaleString());
                    DataTable orgResult = (DataTable) msg.obj;
                    if (activity.orgPageIndex == 1 && (orgResult == null || orgResult.getRowCount() == 0)) {
                        activity.orgPaperListView.setVisibility(View.GONE);
                        activity.orgPageIndex = 0;
                        Toast.makeText(activity, "您没有试卷信息", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (orgResult.getRowCount() != 0) {
                        if (activity.orgPageIndex == 1) {
                            activity.orgPaperList = new DataTable();
                            activity.orgPaperListView.onRefreshComplete();
                        }
                        activity.orgPaperListView.setVisibility(View.VISIBLE);
                    }
                    if (orgResult.getRowCount() != 10) {
                        activity.orgPaperListView.setTag(1001);
                        activity.orgPaperListView.hideFooter();
                    } else {
                        activity.orgPaperListView.setTag(1002);
                    }
                    for (int i = 0; i < orgResult.getRowCount(); i++) activity.orgPaperList.insertRow(orgResult.getDataRow(i));
                    activity.orgPaperAdapter.updateData(activity.orgPaperList);
                }
                break;
            }
            // Code 4 reloads from the server without showing maskView; code 100 shows it first.
            case 4: activity.loadPapersFromServer(); break;
            case 5: {
                activity.loadingDialog.dismiss();
                UiHelper.showToastResource(activity, R.string.message_downloaded);
                // After a download only tab types 2 and 7 reload their cached list; other types
                // just get the toast.
                if (activity.currentTabType == 2) activity.loadPapersFromCache();
                if (activity.currentTabType == 7) activity.loadOrgPapersFromCache();
                break;
            }
            // Codes 5, 6, 103, 198 and 199 dismiss loadingDialog, which code 200 or 201 creates.
            case 6: activity.loadingDialog.dismiss(); UiHelper.showMessageToast(activity, "试卷下载失败，请重新下载！"); break;
            case 100: activity.maskView.setVisibility(View.VISIBLE); activity.loadPapersFromServer(); break;
            case 101: {
                UiHelper.showToastResource(activity, R.string.message_submit_ok);
                // Codes 101 and 102 dismiss progressDialog, which code 202 creates.
                activity.progressDialog.dismiss();
                if (activity.currentTabType == 2) activity.loadPapersFromCache();
                if (activity.currentTabType == 7) activity.loadOrgPapersFromCache();
                break;
            }
            case 102: activity.progressDialog.dismiss(); UiHelper.showToastResource(activity, R.string.message_submit_fail); break;
            // Code 103 expects msg.obj to hold the message text as a String.
            case 103: activity.loadingDialog.dismiss(); String text = (String) msg.obj; UiHelper.showMessageToast(activity, text); break;
            case 104: UiHelper.showMessageToast(activity, "网络异常，请稍后重试！"); break;
            case 197: UiHelper.showMessageToast(activity, "请连接网络获取查看答案的权限！"); break;
            case 198: activity.loadingDialog.dismiss(); break;
            case 199: activity.loadingDialog.dismiss(); UiHelper.showMessageToast(activity, "当前时间不允许查看答案！"); break;
            // Codes 200 and 201 both assign loadingDialog, differing only in text; every dialog
            // here can be cancelled with back but not by touching outside.
            case 200: activity.loadingDialog = ProgressDialog.show(activity, "", "请稍后...", true, true); activity.loadingDialog.setCanceledOnTouchOutside(false); break;
            case 201: activity.loadingDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_downloading), true, true); activity.loadingDialog.setCanceledOnTouchOutside(false); break;
            case 202: activity.progressDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_submitting), true, true); activity.progressDialog.setCanceledOnTouchOutside(false); break;
            case 1998: Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show(); break;
            default: break;
        }
    }
}
