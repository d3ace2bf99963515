/*
 * Click handler that does nothing; attaching it makes a view clickable without triggering any
 * action.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final FreePlayFragment owner;

    EmptyClickListener(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void onClick(View v) {
    }
}
