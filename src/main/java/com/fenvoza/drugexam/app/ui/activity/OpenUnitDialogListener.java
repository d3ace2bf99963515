/*
 * Starts the unit picker activity and hands it the activity's TkList as dtUnit and its stateArr as
 * unitStatus, so the picker can show both the units and the earlier choice.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the unit picker with the subject's units and the choice made before; it answers with
 * result code 999 (MakeMyErrPaperAvtivity.onActivityResult).
 */
class OpenUnitDialogListener implements View.OnClickListener {
	private final MakeMyErrPaperAvtivity activity;

	OpenUnitDialogListener(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyErrQuestionUnitAlertDialogActivity.class);
		intent.putExtra("dtUnit", activity.TkList);
		intent.putExtra("unitStatus", activity.stateArr);
		// Started with request code 0; the picker's answer comes back to
		// MakeMyErrPaperAvtivity.onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
