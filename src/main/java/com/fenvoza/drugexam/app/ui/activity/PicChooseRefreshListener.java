/*
 * Click listener that forwards each tap to PicChooseActivity.saveSelectedImages, using the
 * activity it was constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PicChooseRefreshListener implements View.OnClickListener {
    final PicChooseActivity picChooseActivity;

    PicChooseRefreshListener(PicChooseActivity activity) {
        this.picChooseActivity = activity;
    }

    public void onClick(View view) {
        this.picChooseActivity.saveSelectedImages();
    }
}
