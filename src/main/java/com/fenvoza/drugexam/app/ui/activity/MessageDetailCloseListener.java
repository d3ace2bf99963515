/*
 * Click listener that closes the owning MessageDetailActivity by calling finish on it when the
 * attached view is clicked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class MessageDetailCloseListener
    implements android.view.View.OnClickListener {

    MessageDetailCloseListener(MessageDetailActivity activity) {
        super();
        this.activity = activity;
    }

    final MessageDetailActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
