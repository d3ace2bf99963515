/*
 * Finishes PhotoDisplayActivity when its close control is tapped, using the activity it was
 * constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PhotoDisplayCloseListener implements View.OnClickListener {
    final PhotoDisplayActivity photoDisplayActivity;

    PhotoDisplayCloseListener(PhotoDisplayActivity activity) {
        this.photoDisplayActivity = activity;
    }

    public void onClick(View view) {
        this.photoDisplayActivity.finish();
    }
}
