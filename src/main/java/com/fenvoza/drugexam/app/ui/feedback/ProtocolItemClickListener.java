/*
 * Row tap handler for the protocol list. It passes the tapped position to showProtocolDialog,
 * which reads that row of protocolList and opens the view-or-sign dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class ProtocolItemClickListener implements AdapterView.OnItemClickListener {
    final MyProtocolFragment fragment;

    ProtocolItemClickListener(MyProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.showProtocolDialog(position);
    }
}
