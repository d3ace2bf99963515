/*
 * Click listener that closes the free-play child screen by calling finish on its activity and does
 * no other work.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FreePlayChildFinishClickListener implements View.OnClickListener {
    final FreePlayChildActivity activity;

    FreePlayChildFinishClickListener(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
