/*
 * Action button of the protocol dialog. It opens ProtocolDetailActivity for the chosen row,
 * passing the signed flag, the protocol name and the protocol ID as extras, then closes the
 * dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.ProtocolDetailActivity;

class ProtocolDetailClickListener implements View.OnClickListener {
    final MyProtocolFragment owner;
    private final int position;
    private final String signedState;
    private final DataRow item;
    private final Dialog dialog;

    ProtocolDetailClickListener(MyProtocolFragment owner, int position, String signedState, DataRow item, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.signedState = signedState;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Log.i("info", position + "");
        Intent intent = new Intent(owner.getActivity(),
                ProtocolDetailActivity.class);
        // The view and sign labels both lead here; only the IsSigned extra, "Y" or not, tells the
        // two cases apart for the detail screen.
        intent.putExtra("IsSigned", signedState);
        intent.putExtra("PTitle", item.getString("protocolname"));
        intent.putExtra("ProtocolID", item.getString("protocolid"));
        owner.startActivity(intent);
        dialog.dismiss();
    }
}
