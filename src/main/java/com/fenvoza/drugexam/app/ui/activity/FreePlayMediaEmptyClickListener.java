/*
 * Click listener whose onClick is empty, so clicks on the view it is attached to have no effect.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FreePlayMediaEmptyClickListener implements View.OnClickListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaEmptyClickListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
