/*
 * Click handler whose only effect is dismissing the dialog stored in the PopupHelper it was built
 * with.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PopupHelper adapter;

    CloseClickListener(PopupHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
