/*
 * Receives request outcomes on the thread that created it and updates CourseActivateFragment.
 * Codes 1, 2 and 100 come from the card check, and 3, 4 and 200 come from activation. Code 5 comes
 * from either request when the reply is empty or cannot be parsed. Each message first hides the
 * loading mask. It then acts only if the shared page marker in AppContext still names the
 * activation page, so a reply that arrives after leaving the page changes nothing beyond the mask.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

class ActivateHandler extends Handler {
	final CourseActivateFragment fragment;

	ActivateHandler(CourseActivateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The mask is hidden before the page check, so it never stays up even when the rest is
		// skipped.
		fragment.maskView.setVisibility(View.GONE);
		super.handleMessage(msg);
		String currentPage = AppContext.userName;
		// only react while the activation page is the current one
		if ("CourseActiviateFragment".equals(currentPage)) {
			String successString;
			String failString;
			switch (msg.what) {
			case 1:
				fragment.showCardInfo();
				break;
			// The lookup failed with no login problem. The password field and both activate
			// controls are hidden, so no activation can be tried for this card.
			case 2:
				failString = (String) msg.obj;
				Toast.makeText(fragment.getActivity(), failString, Toast.LENGTH_SHORT).show();
				fragment.cardPasswordInput.setVisibility(View.GONE);
				fragment.activateButton.setVisibility(View.INVISIBLE);
				fragment.headRightText.setVisibility(View.INVISIBLE);
				break;
			// Activation was refused. Only the message is shown, and the fields stay in place so
			// the password can be corrected and sent again.
			case 4:
				failString = (String) msg.obj;
				Toast.makeText(fragment.getActivity(), failString, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				successString = (String) msg.obj;
				Toast.makeText(fragment.getActivity(), successString, Toast.LENGTH_SHORT).show();
				// The mask is shown again and a fresh card check runs, so the status and activator
				// name refresh from the server.
				fragment.maskView.setVisibility(View.VISIBLE);
				fragment.startCardCheck();
				break;
			case 5:
				Toast.makeText(fragment.getActivity(), "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
				break;
			// login required: the dialog reports back to loginHandler with the same code
			case 100:
				fragment.cardPasswordInput.setVisibility(View.GONE);
				fragment.activateButton.setVisibility(View.INVISIBLE);
				fragment.headRightText.setVisibility(View.INVISIBLE);
				String errorMessage = (String) msg.obj;
				UiHelper.showReloginDialog(fragment.getActivity(), errorMessage, fragment.loginHandler, 100);
				break;
			// Same as 100 but for an activation request. Code 200 makes LoginRetryHandler resend
			// the activation instead of the check.
			case 200:
				fragment.cardPasswordInput.setVisibility(View.GONE);
				fragment.activateButton.setVisibility(View.INVISIBLE);
				fragment.headRightText.setVisibility(View.INVISIBLE);
				String errorMessage2 = (String) msg.obj;
				UiHelper.showReloginDialog(fragment.getActivity(), errorMessage2, fragment.loginHandler, 200);
				break;
			}
		}
	}
}
