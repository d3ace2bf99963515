/*
 * Dismisses the pressed dialog; showChooserWithLength uses it for its cancel button.
 */
package com.fenvoza.drugexam.app.util;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
