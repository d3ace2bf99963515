/*
 * Guards the question form's add-image button. It opens the photo picker popup over the fragment's
 * image grid unless the shared path cache already holds three entries.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

class AddImageListener implements View.OnClickListener {
    final FaqQuestionFragment outer;

    AddImageListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // cachedPaths is a static field, so the count is shared by all code that reads it and is
        // not kept per fragment.
        if (BitmapLoader.cachedPaths.size() == 3) {
            Toast.makeText(outer.getContext(), "最多只能上传3张图片",
                    Toast.LENGTH_SHORT).show();
        } else {
            outer.new PhotoPickerPopup(outer.getActivity(), outer.imageGrid);
        }
    }
}
