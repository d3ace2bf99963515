/*
 * Opens BASE_URL + "protocol" with ACTION_VIEW from RegisterActivity; UiHelper.hasBrowser guards
 * the start, so on a device with no browser the tap does nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * "用户协议": opens the service agreement on the server in the browser, when the device has one.
 */
class ProtocolClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	ProtocolClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (UiHelper.hasBrowser(activity)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BASE_URL + "protocol")));
		}
	}
}
