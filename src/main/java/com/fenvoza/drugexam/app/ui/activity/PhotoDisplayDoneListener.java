/*
 * Commits the preview's selection into the static BitmapLoader fields, then finishes with result
 * code 2.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

class PhotoDisplayDoneListener implements View.OnClickListener {
    final PhotoDisplayActivity photoDisplayActivity;

    PhotoDisplayDoneListener(PhotoDisplayActivity activity) {
        this.photoDisplayActivity = activity;
    }

    public void onClick(View view) {
        // This assigns the list reference itself, so cachedPaths and photoPaths are the same list
        // object afterwards.
        BitmapLoader.cachedPaths = this.photoDisplayActivity.photoPaths;
        BitmapLoader.loadCount = this.photoDisplayActivity.photoIndex;
        this.photoDisplayActivity.setResult(2);
        this.photoDisplayActivity.finish();
    }
}
