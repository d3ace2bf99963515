/*
 * Applies background results to StartExamActivity's paper list and dialogs, choosing the action by
 * message.what, and drops every message unless AppContext.userName is "StartExamActivity". Some
 * codes create or dismiss the two progress dialogs, others hide the overlay, fill the paged list
 * or show toasts. refreshDialog is created by 200 and 201 and dismissed by 5, 6, 103, 198 and 199;
 * loadingDialog is created by 202 and dismissed by 101 and 102, so a dismiss code must come after
 * its create code.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class StartExamHandler extends Handler {

	StartExamHandler(StartExamActivity startExamActivity) {
		activity = startExamActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Messages are dropped, not kept, while another screen's name is in userName.
		if (!"StartExamActivity".equals(AppContext.userName)) {
			return;
		}
		switch (message.what) {
			case 1: {
				activity.overlayView.setVisibility(View.GONE);
				activity.paperListView.setVisibility(View.GONE);
				activity.pageIndex = 0;
				// obj must be non-null; its text is shown as the toast while the list is hidden
				// and paging restarts at 0.
				Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
			case 3: { // 加载试卷
				activity.overlayView.setVisibility(View.GONE);
				activity.saveLastUpdate();
				// Only loadMode 2 touches the list; in any other mode this code just hides the
				// overlay and calls saveLastUpdate.
				if (activity.loadMode == 2) {
					String time = new Date().toLocaleString();
					activity.paperListView.setLastUpdatedTextView(time);
					DataTable data2 = (DataTable) message.obj;
					int row = data2.getRowCount();
					System.out.println("数据条数：" + row);
					// An empty first page hides the list and resets paging. An empty later page
					// falls through: it gets tag 1001, the footer is hidden, nothing is appended
					// and the adapter is updated with the same table.
					if (activity.pageIndex == 1 && (data2 == null || data2.getRowCount() == 0)) {
						activity.overlayView.setVisibility(View.GONE);
						activity.paperListView.setVisibility(View.GONE);
						activity.pageIndex = 0;
						Toast.makeText(activity, "您没有试卷信息", Toast.LENGTH_SHORT).show();
						break;
					} else if (data2.getRowCount() != 0) {
						// Page 1 starts a new paperData so a refresh replaces the list; rows from
						// later pages are added to the existing table.
						if (activity.pageIndex == 1) {
							activity.paperData = new DataTable();
							activity.paperListView.onRefreshComplete();
						}
						activity.paperListView.setVisibility(View.VISIBLE);
						activity.overlayView.setVisibility(View.GONE);
					}
					// 不满一页（10 条）时说明已无更多数据
					if (data2.getRowCount() != 10) {
						// Any count but exactly 10 lands here, so 7 rows gives tag 1001 and a
						// hidden footer, while 10 rows gives 1002 and leaves the footer alone.
						activity.paperListView.setTag(1001);
						activity.paperListView.hideFooter();// 隐藏底部布局
					} else {
						activity.paperListView.setTag(1002);
					}
					// Rows are copied one by one into paperData, then the adapter receives the
					// whole table.
					for (int x = 0; x < data2.getRowCount(); x++) {
						activity.paperData.insertRow(data2.getDataRow(x));
					}
					activity.adapter.updateData(activity.paperData);
				}
				break;
			}

			case 4: { // 加载试卷(网络请求)
				// Only starts the load; its results come back as later messages.
				activity.startLoadOnlinePapers();
				break;
			}

			case 5: { // 下载试卷成功
				activity.refreshDialog.dismiss();
				UiHelper.showToastResource(activity, R.string.message_downloaded);

				// 重新请求试卷列表
				if (activity.loadMode == 2) {
					// After a download, the local list is reloaded only in loadMode 2.
					activity.loadLocalPapers();
				}
				break;
			}

			case 6: { // 试卷不存在
				activity.refreshDialog.dismiss();
				UiHelper.showToastResource(activity, R.string.message_paper_not_exist);
				break;
			}

			case 101: { // 试卷提交成功
				UiHelper.showToastResource(activity, R.string.message_submit_ok);
				activity.loadingDialog.dismiss();

				// 重新加载本地试卷列表
				if (activity.loadMode == 2) {
					activity.loadLocalPapers();
				}
				break;
			}

			case 102: { // 试卷提交失败
				activity.loadingDialog.dismiss();
				UiHelper.showToastResource(activity, R.string.message_submit_fail);
				break;
			}

			case 103: {
				activity.refreshDialog.dismiss();
				String msg = (String) message.obj;
				UiHelper.showMessageToast(activity, msg);
				break;
			}

			case 197: {
				UiHelper.showMessageToast(activity, "请连接网络获取查看答案的权限！");
				break;
			}

			case 200: { // 显示刷新列表节目层
				// The dialog can be closed with the back key, because the last argument is true,
				// but not by a touch outside it.
				activity.refreshDialog = ProgressDialog.show(activity, "", "请稍后...", true, true);
				activity.refreshDialog.setCanceledOnTouchOutside(false);
				break;
			}
			case 198: { // 关闭刷新列表节目层
				activity.refreshDialog.dismiss();
				break;
			}

			case 199: { // 当前时间不允许查看答案
				activity.refreshDialog.dismiss();
				UiHelper.showMessageToast(activity, "当前时间不允许查看答案！");
				break;
			}

			case 1998: // 网络异常
				// Hides the overlay but leaves the list and paging state unchanged.
				activity.overlayView.setVisibility(View.GONE);
				Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			case 201: { // 显示刷新列表节目层
				// Like code 200, but the message text comes from the downloading string resource.
				activity.refreshDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_downloading), true, true);
				activity.refreshDialog.setCanceledOnTouchOutside(false);
				break;
			}

			case 202: { // 显示提交节目层
				// Same settings as refreshDialog, but stored in loadingDialog, which codes 101 and
				// 102 dismiss.
				activity.loadingDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_submitting), true, true);
				activity.loadingDialog.setCanceledOnTouchOutside(false);
				break;
			}

			case 104: {
				UiHelper.showMessageToast(activity, "网络异常，请稍后重试！");
				break;
			}

			default:
				break;
		}
	}

	final StartExamActivity activity;
}
