/*
 * Opens PicChooseActivity for the tapped album. It passes that bucket's images as the "imagelist"
 * extra and waits for a result with request code 0.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.util.PhotoModel.ItemGroup;

import java.io.Serializable;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity photoAlbumActivity;

    PhotoAlbumItemClickListener(PhotoAlbumActivity activity) {
        this.photoAlbumActivity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.photoAlbumActivity, PicChooseActivity.class);
        // position indexes buckets directly, so the adapter must show the buckets in the same
        // order as this list.
        ItemGroup bucket = (ItemGroup) this.photoAlbumActivity.buckets.get(position);
        // The cast needs bucket.items to be a Serializable list, or it throws ClassCastException.
        intent.putExtra("imagelist", (Serializable) bucket.items);
        this.photoAlbumActivity.startActivityForResult(intent, 0);
    }
}
