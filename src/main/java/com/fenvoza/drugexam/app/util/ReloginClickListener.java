/*
 * Click listener for the relogin button. It loads the most recently modified stored member whose
 * username is not "Android", copies that member's credentials into UiHelper's shared static
 * fields, and then starts a LoginTask with the dialog, handler and request code. The query and the
 * decryption run on the thread that delivers the click.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;

class ReloginClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;
	private final Handler handler;
	private final int requestCode;

	ReloginClickListener(Activity activity, Dialog dialog, Handler handler, int requestCode) {
		this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		// Rows are sorted by modifytime in descending order, so row 0 is the newest member record;
		// the result is also kept in UiHelper.queryResult.
		UiHelper.queryResult = new CountQuery("select username,password from ZEMember where username !=? order by modifytime desc", "Android").executeDataTable();
		if(UiHelper.queryResult != null && UiHelper.queryResult.getRowCount() != 0) {
			UiHelper.username = UiHelper.queryResult.getString(0, "username");
			UiHelper.password = UiHelper.queryResult.getString(0, "password");
			// An empty username or password is stored as "" rather than left null.
			if(StringUtil.isEmpty(UiHelper.username)) {
				UiHelper.username = "";
			}
			if(StringUtil.isEmpty(UiHelper.password)) {
				UiHelper.password = "";
			} else {
				// Only a non-empty stored password is decrypted; an empty one skips decryption and
				// stays "".
				UiHelper.password = CryptoHelper.decryptString("190T)+bi26q)v9|@e[c4JVx$", UiHelper.queryResult.getString(0, "password"));
			}
		}
		// The task starts even when no row matched; in that case UiHelper keeps whatever username
		// and password it held before.
		new LoginTask(this, activity, dialog, handler, requestCode).execute(new String[]{""});
	}
}
