/*
 * Dismisses the pressed dialog; showVideoChooser wires it to its cancel button.
 */
package com.fenvoza.drugexam.app.util;

import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
