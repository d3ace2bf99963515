/*
 * Main-thread receiver for wrong-paper load, submit and download events. Codes 202 and 201 open
 * the submit and download progress dialogs. Codes 101/102 close the submit dialog, 5/6 close the
 * download dialog, and 1/2 close the loading dialog from loadData. Successful outcomes (1, 101, 5)
 * rebuild the list through showPaperList.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class WrongPaperHandler extends Handler {
	final WrongPaperFragment fragment;

	WrongPaperHandler(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// Events are dropped once AppContext.userName no longer holds this screen's tag.
		if ("MyWrongPaperFragment".equals(AppContext.userName)) {
			switch (msg.what) {
			case 1:
				this.fragment.loadingDialog.dismiss();
				this.fragment.showPaperList();
				break;
			// Code 2 sets the empty view directly instead of calling showPaperList, and shows a
			// toast saying there are no wrong questions yet.
			case 2:
				UiHelper.showMessageToast(fragment.getActivity(), "当前没有错题信息哟~");
				this.fragment.rootView.findViewById(R.id.my_wrongque_list)
						.setVisibility(View.GONE);
				this.fragment.rootView
						.findViewById(R.id.my_wrongque_no_paper).setVisibility(
								View.VISIBLE);
				this.fragment.loadingDialog.dismiss();
				break;
			case 101:
				UiHelper.showMessageToast(fragment.getActivity(), "交卷成功");
				this.fragment.submitDialog.dismiss();
				this.fragment.showPaperList();
				break;
			case 102:
				this.fragment.submitDialog.dismiss();
				UiHelper.showMessageToast(fragment.getActivity(), "交卷失败，请重试！");
				break;
			// submitDialog is assigned only here, so a 202 must arrive before 101 or 102, or their
			// dismiss finds no dialog.
			case 202:
				this.fragment.submitDialog = ProgressDialog.show(fragment
						.getActivity(), "", "正在交卷...", true, true);
				this.fragment.submitDialog.setCanceledOnTouchOutside(false);
				break;
			case 5:
				// downloadDialog is created only by code 201, so codes 5 and 6 rely on a 201
				// having come first.
				this.fragment.downloadDialog.dismiss();
				UiHelper.showMessageToast(fragment.getActivity(), "下载完成");
				this.fragment.showPaperList();
				break;
			case 6:
				this.fragment.downloadDialog.dismiss();
				UiHelper.showToastResource(fragment.getActivity(),
						R.string.message_paper_not_exist);
				break;
			case 201:
				this.fragment.downloadDialog = ProgressDialog.show(fragment
						.getActivity(), "", "下载中...", true, true);
				this.fragment.downloadDialog.setCanceledOnTouchOutside(false);
				break;
			}
		}
	}
}
