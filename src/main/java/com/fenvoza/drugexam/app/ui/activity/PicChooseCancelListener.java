/*
 * Finishes PicChooseActivity with result code 1 on tap, so the caller's onActivityResult receives
 * 1 for this path.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PicChooseCancelListener implements View.OnClickListener {
    final PicChooseActivity picChooseActivity;

    PicChooseCancelListener(PicChooseActivity activity) {
        this.picChooseActivity = activity;
    }

    public void onClick(View view) {
        this.picChooseActivity.setResult(1);
        this.picChooseActivity.finish();
    }
}
