/*
 * Opens the protocol dialog for a tapped row, but only when that row's "protocolid" passes
 * StringUtil.isNotEmpty; rows without an id do nothing.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

import com.fenvoza.common.util.StringUtil;

class ProtocolItemClickListener implements AdapterView.OnItemClickListener {


    final V2MyProtocolActivity activity;

    ProtocolItemClickListener(V2MyProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int position,
                            long arg3) {
        // The adapter position indexes protocolList directly, so list rows and table rows must
        // stay in the same order.
        DataRow dr = activity.protocolList.getDataRow(position);
        if (StringUtil.isNotEmpty(dr.getString("protocolid"))) {
            activity.showProtocolDialog(position);
        }
    }
}
