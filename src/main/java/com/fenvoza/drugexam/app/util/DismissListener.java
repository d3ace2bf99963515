/*
 * Dismisses the pressed dialog; showCoursewareChooser wires it to its cancel button.
 */
package com.fenvoza.drugexam.app.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
