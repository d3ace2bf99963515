/*
 * Opens ProtocolDetailActivity for the chosen protocol row, then dismisses the dialog that hosts
 * the button. The signed flag, "protocolname" and "protocolid" are passed as the IsSigned, PTitle
 * and ProtocolID extras.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.ProtocolDetailActivity;

class ProtocolOpenClickListener implements android.view.View.OnClickListener {

    /**
     * List position of the row; in this class it only goes to the log.
     */
    private final int position;
    private final String isSigned;
    private final DataRow protocolItem;
    private final Dialog dialog;
    final V2MyProtocolActivity activity;

    ProtocolOpenClickListener(V2MyProtocolActivity activity,int position, String isSigned, DataRow protocolItem, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.isSigned = isSigned;
        this.protocolItem = protocolItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.i("info", position + "");
        Intent intent = new Intent(activity, ProtocolDetailActivity.class);
        intent.putExtra("IsSigned", isSigned);
        intent.putExtra("PTitle", protocolItem.getString("protocolname"));
        intent.putExtra("ProtocolID", protocolItem.getString("protocolid"));
        activity.startActivity(intent);
        // The dialog is dismissed after startActivity, so one tap opens the detail screen and
        // closes the dialog.
        dialog.dismiss();
    }
}
