/*
 * Applies the fragment's request outcomes: it shows toasts, toggles the loading mask, refreshes
 * adapters and opens relogin dialogs, keyed by the numeric codes that the request methods post.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

class SuggestionHandler extends Handler {
	final OptionAndSuggestionFragment fragment;

	SuggestionHandler(OptionAndSuggestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String msgStr;
		// Acts only while AppContext.userName holds the marker set in the fragment's initViews;
		// any other value drops the message.
		if ("MyOptionAndSuggestionFragment".equals(AppContext.userName)) {
			switch (msg.what) {
			case 1:
				fragment.refreshSpinnerData();
				fragment.maskView.setVisibility(View.GONE);
				break;
			case 2:
				fragment.maskView.setVisibility(View.GONE);
				msgStr = (String) msg.obj;
				Toast.makeText(fragment.getActivity(), msgStr, Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				fragment.maskView.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), "网络异常，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				fragment.maskView.setVisibility(View.GONE);
				fragment.resetForm();
				Toast.makeText(
						fragment.getActivity(),
						"感谢您反馈意见建议！您提出的意见已经提交，网站工作人员会及时为您处理。您可以在“我的意见建议”中查看您提出过的意见建议",
						Toast.LENGTH_SHORT).show();
				// Switching to tab 1 shows the mask and reloads the list, so the new report
				// appears.
				fragment.switchTab(1);
				break;
			case 5:
				fragment.maskView.setVisibility(View.GONE);
				// Passes the freshly parsed table, since requestSuggestionList replaces the field.
				fragment.suggestionAdapter.updateData(fragment.suggestionList);
				break;
			case 6:
				fragment.maskView.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT)
						.show();
				// Shows the mask again right after hiding it, so it stays up until the reloaded
				// list arrives.
				fragment.maskView.setVisibility(View.VISIBLE);
				fragment.reloadSuggestions();
				break;
			case 9:
				fragment.imageAdapter.notifyDataSetChanged();
				break;
			// Codes 100, 200, 300 and 400 mark login failures from the list, delete, submit and
			// type requests; each opens the relogin dialog with the server message and passes the
			// same code to dialogHandler.
			case 100:
				fragment.maskView.setVisibility(View.GONE);
				UiHelper.showReloginDialog(fragment.getActivity(),
						(String) msg.obj, fragment.dialogHandler, 100);
				break;
			case 200:
				fragment.maskView.setVisibility(View.GONE);
				UiHelper.showReloginDialog(fragment.getActivity(),
						(String) msg.obj, fragment.dialogHandler, 200);
				break;
			case 300:
				fragment.maskView.setVisibility(View.GONE);
				UiHelper.showReloginDialog(fragment.getActivity(),
						(String) msg.obj, fragment.dialogHandler, 300);
				break;
			case 400:
				fragment.maskView.setVisibility(View.GONE);
				UiHelper.showReloginDialog(fragment.getActivity(),
						(String) msg.obj, fragment.dialogHandler, 400);
				break;
			}
		}
	}
}
