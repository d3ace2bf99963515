package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

/**
 * Only closes the adapter's shared dialog, read when clicked.
 */
class CloseClickListener implements View.OnClickListener {
    final PaperAdapter adapter;

    CloseClickListener(PaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
