/*
 * Click handler that only dismisses the dialog belonging to the PopupHelper passed to its
 * constructor.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final PopupHelper adapter;

    ExitClickListener(PopupHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
