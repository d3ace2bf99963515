/*
 * Confirm handler for a dialog in MessageDetailActivity: it stores "Y" under the item ID through
 * ConfigPrefs.putStringLogged and then closes the dialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;

class ConfirmClickListener2
    implements android.view.View.OnClickListener {

    ConfirmClickListener2(MessageDetailActivity activity, String itemId, Dialog dialog) {
        super();
        this.activity = activity;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    final MessageDetailActivity activity;
    private final Dialog dialog;
    private final String itemId;

    @Override
    public void onClick(View view) {
        // The item ID itself is the key, so each item keeps its own flag.
        ConfigPrefs.putStringLogged(activity, itemId, "Y");
        dialog.dismiss();
    }
}
