/*
 * Finishes the protocol list activity when the attached view is tapped, removing it from the back
 * stack.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class CloseProtocolClickListener implements View.OnClickListener{


    final V2MyProtocolActivity activity;

    CloseProtocolClickListener(V2MyProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
