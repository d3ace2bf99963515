/*
 * Deletes the photo at pageCursor from the preview and rebuilds the pager. photoPaths and
 * pageViews stay index-aligned because both lose the same entry.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

class PhotoDisplayDeleteListener implements View.OnClickListener {
    final PhotoDisplayActivity photoDisplayActivity;

    PhotoDisplayDeleteListener(PhotoDisplayActivity activity) {
        this.photoDisplayActivity = activity;
    }

    public void onClick(View view) {
        // deleting the last photo clears the selection and closes the preview
        if (this.photoDisplayActivity.pageViews.size() == 1) {
            // The shared static selection is reset to an empty list with a count of 0.
            BitmapLoader.cachedPaths.clear();
            BitmapLoader.loadCount = 0;
            this.photoDisplayActivity.finish();
        } else {
            // photoPaths and pageViews are both removed at pageCursor, and photoIndex drops by
            // one. For example, three photos with cursor 1 leave two, and the count goes from 3 to
            // 2.
            this.photoDisplayActivity.photoPaths.remove(this.photoDisplayActivity.pageCursor);
            this.photoDisplayActivity.photoIndex--;
            // The pager's child views are removed before the adapter gets the shorter page list
            // and is notified.
            this.photoDisplayActivity.viewPager.removeAllViews();
            this.photoDisplayActivity.pageViews.remove(this.photoDisplayActivity.pageCursor);
            this.photoDisplayActivity.pagerAdapter.setPages(this.photoDisplayActivity.pageViews);
            this.photoDisplayActivity.pagerAdapter.notifyDataSetChanged();
        }

    }
}
