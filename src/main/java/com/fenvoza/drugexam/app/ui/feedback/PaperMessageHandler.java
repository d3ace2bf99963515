/*
 * Main-thread dispatcher for MyPaperFragment's background results, keyed by message code; it drops
 * every message unless AppContext.userName names that fragment. Code 3 merges one fetched page
 * into either the own list (currentType 2) or the org list, managing page index, footer and list
 * tag, and code 4 starts another fetch. Codes 200 and 201 create loadingDialog and 202 creates
 * progressDialog, which later codes dismiss. The success codes 101 and 5 reload the local list for
 * type 2 or 7.
 */
package com.fenvoza.drugexam.app.ui.feedback;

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

class PaperMessageHandler extends Handler {

	final MyPaperFragment myPaperFragment;

	PaperMessageHandler(MyPaperFragment myPaperFragment) {
		this.myPaperFragment = myPaperFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// only handle messages while this fragment is the current one
		if (!"MyPaperFragment".equals(AppContext.userName))
			return;
		switch (msg.what) {
		// msg.obj carries the page as a DataTable. The mask hide and the last-update save run
		// before the type branch, so they apply to both lists.
		case 3: {
			myPaperFragment.maskView.setVisibility(View.GONE);
			myPaperFragment.saveLastUpdateTime();
			if (myPaperFragment.currentType == 2) {
				myPaperFragment.myPaperList.setLastUpdatedTextView(new Date()
						.toLocaleString());
				DataTable paperDt = (DataTable) msg.obj;

				// On page 1, a null or empty table means there are no papers: the list is hidden,
				// myPageIndex goes back to 0 and the break skips the merge.
				if (myPaperFragment.myPageIndex == 1
						&& (paperDt == null || paperDt.getRowCount() == 0)) {
					myPaperFragment.maskView.setVisibility(View.GONE);
					myPaperFragment.myPaperList.setVisibility(View.GONE);
					myPaperFragment.myPageIndex = 0;
					Toast.makeText(myPaperFragment.getActivity(), "您没有试卷信息", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				if (paperDt.getRowCount() != 0) {
					// Page 1 with rows replaces the accumulated table before appending, so a
					// pull-to-refresh restarts the list instead of adding to the old rows.
					if (myPaperFragment.myPageIndex == 1) {
						myPaperFragment.myPapers = new DataTable();
						myPaperFragment.myPaperList.onRefreshComplete();
					}
					myPaperFragment.myPaperList.setVisibility(View.VISIBLE);
					myPaperFragment.maskView.setVisibility(View.GONE);
				}
				// a full page has 10 rows; fewer means the last page was reached
				if (paperDt.getRowCount() != 10) {
					// 1001 is set and the footer hidden on a short page, and 1002 on a full one.
					// For example, 7 rows give 1001, and a later page with 0 rows also gets 1001
					// and appends nothing.
					myPaperFragment.myPaperList
							.setTag(1001);
					myPaperFragment.myPaperList.hideFooter();
				} else {
					myPaperFragment.myPaperList
							.setTag(1002);
				}
				// Rows are appended to the running table, and then the whole table is handed to
				// the adapter.
				for (int i = 0; i < paperDt.getRowCount(); i++) {
					myPaperFragment.myPapers.insertRow(paperDt.getDataRow(i));
				}
				myPaperFragment.myPaperAdapter.updateData(myPaperFragment.myPapers);

			} else {

				// Any type other than 2 uses the org list, orgPageIndex and orgPaperAdapter, with
				// the same paging rules as the branch above.
				myPaperFragment.orgPaperList.setLastUpdatedTextView(new Date()
						.toLocaleString());
				DataTable paperDt = (DataTable) msg.obj;

				if (myPaperFragment.orgPageIndex == 1
						&& (paperDt == null || paperDt.getRowCount() == 0)) {
					myPaperFragment.orgPaperList.setVisibility(View.GONE);
					myPaperFragment.orgPageIndex = 0;
					Toast.makeText(myPaperFragment.getActivity(), "您没有试卷信息", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				if (paperDt.getRowCount() != 0) {
					if (myPaperFragment.orgPageIndex == 1) {
						myPaperFragment.orgPapers = new DataTable();
						myPaperFragment.orgPaperList.onRefreshComplete();
					}
					myPaperFragment.orgPaperList.setVisibility(View.VISIBLE);
				}
				if (paperDt.getRowCount() != 10) {
					myPaperFragment.orgPaperList
							.setTag(1001);
					myPaperFragment.orgPaperList.hideFooter();
				} else {
					myPaperFragment.orgPaperList
							.setTag(1002);
				}
				for (int i = 0; i < paperDt.getRowCount(); i++) {
					myPaperFragment.orgPapers.insertRow(paperDt.getDataRow(i));
				}
				myPaperFragment.orgPaperAdapter
						.updateData(myPaperFragment.orgPapers);

			}

			break;
		}
		case 4: {
			myPaperFragment.startPaperFetch();
			break;
		}
		// 103 closes loadingDialog and shows the error text carried in msg.obj.
		case 103: {
			myPaperFragment.loadingDialog.dismiss();
			String errorString = (String) msg.obj;
			UiHelper.showMessageToast(myPaperFragment.getActivity(), errorString);
			break;
		}
		// 101 and 102 close the progressDialog that 202 opens. Only success reloads the local
		// list.
		case 101: {
			UiHelper.showToastResource(myPaperFragment.getActivity(),
					R.string.message_submit_ok);
			myPaperFragment.progressDialog.dismiss();
			if (myPaperFragment.currentType == 2) {
				myPaperFragment.loadMyPapersLocal();
			}
			if (myPaperFragment.currentType == 7) {
				myPaperFragment.loadOrgPapersLocal();
			}
			break;
		}
		case 102: {
			myPaperFragment.progressDialog.dismiss();
			UiHelper.showToastResource(myPaperFragment.getActivity(),
					R.string.message_submit_fail);
			break;
		}
		// 5 closes loadingDialog, shows the downloaded notice and reloads the local list for type
		// 2 or 7. Code 6 closes it with a not-exist notice instead.
		case 5: {
			myPaperFragment.loadingDialog.dismiss();
			UiHelper.showToastResource(myPaperFragment.getActivity(),
					R.string.message_downloaded);
			if (myPaperFragment.currentType == 2) {
				myPaperFragment.loadMyPapersLocal();
			}
			if (myPaperFragment.currentType == 7) {
				myPaperFragment.loadOrgPapersLocal();
			}
			break;
		}
		case 6: {
			myPaperFragment.loadingDialog.dismiss();
			UiHelper.showToastResource(myPaperFragment.getActivity(),
					R.string.message_paper_not_exist);
			break;
		}
		case 198: {
			myPaperFragment.loadingDialog.dismiss();
			break;
		}
		// 197, 104 and 1998 only show toasts and leave any open dialog on screen.
		case 197: {
			UiHelper.showMessageToast(myPaperFragment.getActivity(), "请连接网络获取查看答案的权限！");
			break;

		}
		case 199: {
			myPaperFragment.loadingDialog.dismiss();
			UiHelper.showMessageToast(myPaperFragment.getActivity(), "当前时间不允许查看答案！");
			break;

		}
		case 104: {
			UiHelper.showMessageToast(myPaperFragment.getActivity(), "网络异常，请稍后重试！");
			break;
		}
		case 200: {
			// The dialog is indeterminate and cancelable with the back key, but a touch outside
			// does not close it. Each show replaces the previous reference.
			myPaperFragment.loadingDialog = ProgressDialog.show(
					myPaperFragment.getActivity(), "",
					"请稍后...", true, true);
			myPaperFragment.loadingDialog.setCanceledOnTouchOutside(false);
			break;
		}
		case 201: {
			myPaperFragment.loadingDialog = ProgressDialog.show(
					myPaperFragment.getActivity(), "",
					myPaperFragment
							.getText(R.string.message_downloading),
					true, true);
			myPaperFragment.loadingDialog.setCanceledOnTouchOutside(false);
			break;
		}
		case 202: {
			myPaperFragment.progressDialog = ProgressDialog.show(
					myPaperFragment.getActivity(),
					"",
					myPaperFragment
							.getText(R.string.message_submitting),
					true, true);
			myPaperFragment.progressDialog.setCanceledOnTouchOutside(false);

			break;
		}
		case 1998: {
			Toast.makeText(myPaperFragment.getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		}
	}
}
