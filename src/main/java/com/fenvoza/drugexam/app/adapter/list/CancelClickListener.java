package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

/**
 * Only closes the adapter's shared dialog, read when clicked.
 */
class CancelClickListener implements View.OnClickListener {
    final PaperAdapter adapter;

    CancelClickListener(PaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
