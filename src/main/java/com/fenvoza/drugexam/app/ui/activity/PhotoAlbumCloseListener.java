/*
 * Finishes PhotoAlbumActivity when its close control is tapped, using the activity it was
 * constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PhotoAlbumCloseListener implements View.OnClickListener {
    final PhotoAlbumActivity photoAlbumActivity;

    PhotoAlbumCloseListener(PhotoAlbumActivity activity) {
        this.photoAlbumActivity = activity;
    }

    public void onClick(View view) {
        this.photoAlbumActivity.finish();
    }
}
