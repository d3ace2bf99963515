/*
 * Confirms the unit selection and returns it to the caller. The result code is 999, not RESULT_OK,
 * so the receiving onActivityResult must test for 999.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确定按钮的点击事件
 *
 */

 class MyErrQuestionUnitConfirmListener implements OnClickListener {

    private final MyErrQuestionUnitAlertDialogActivity activity;

    MyErrQuestionUnitConfirmListener(MyErrQuestionUnitAlertDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        // selectedFlags is the per-row boolean array, where index 0 is the "all" row.
        // selectedCount is the total already computed by the item listener.
        data.putExtra("stateArr", activity.selectedFlags);
        data.putExtra("questionCount", activity.selectedCount);
        // 通过该intent把选中项的索引数组传回
        activity.setResult(999, data);
        activity.finish();
    }
}
