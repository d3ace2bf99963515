/*
 * Single button of the download-not-allowed notice shown by DownloadClickListener; a click only
 * dismisses that notice dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class DownloadDismissListener implements android.view.View.OnClickListener {

    final DownloadClickListener parent;
    private final Dialog dialog;

    DownloadDismissListener(DownloadClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
