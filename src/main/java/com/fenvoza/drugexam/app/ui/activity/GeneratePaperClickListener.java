/*
 * Validates the paper name and question count typed on MakeMyErrPaperAvtivity, stores them on the
 * activity and, if both pass, starts the creation thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

/**
 * "组卷": checks the name and the number of questions, then submits the paper behind the mask.
 */
class GeneratePaperClickListener implements View.OnClickListener {
	private final MakeMyErrPaperAvtivity activity;

	GeneratePaperClickListener(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both values are stored before checking, so submitCreatePaper reads exactly what was
		// validated.
		activity.paperName = activity.paperNameEdit.getText().toString().trim();
		activity.questionCounts = activity.questionCountEdit.getText().toString().trim();
		if (StringUtil.isEmpty(activity.paperName)) {
			Toast.makeText(activity, "试卷名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(activity.questionCounts) || "0".equals(activity.questionCounts)) {
			Toast.makeText(activity, "出题题量不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The mask goes up before the thread starts. MakePaperHandler takes it down on
			// success, failure, timeout or relogin.
			activity.maskView.setVisibility(View.VISIBLE);
			activity.startCreatePaperThread();
		}
	}
}
