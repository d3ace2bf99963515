/*
 * Closes the unit selection dialog without setting a result, so the caller receives no selection.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭按钮的点击事件
 *
 */

 class MyErrQuestionUnitCloseListener implements OnClickListener {

	private final MyErrQuestionUnitAlertDialogActivity activity;

    MyErrQuestionUnitCloseListener(MyErrQuestionUnitAlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
