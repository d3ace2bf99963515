/*
 * Click handler that dismisses its dialog and posts an empty message with code 9 to the shared
 * main handler.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class DismissSendMessageListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissSendMessageListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        AppContext.mainHandler.sendEmptyMessage(9);
    }
}
