/*
 * Html.ImageGetter for V2PaperExplorerActivity that reads each image source as a decimal integer,
 * loads that drawable from the activity's resources and sizes it to its intrinsic width and
 * height.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.graphics.drawable.Drawable;
import android.text.Html;

/** Resolves HTML image sources given as drawable resource ids */
class PaperExplorerImageGetter implements Html.ImageGetter {
    final V2PaperExplorerActivity activity;

    PaperExplorerImageGetter(V2PaperExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public Drawable getDrawable(String name) {
        // A source that is not a decimal integer makes parseInt throw NumberFormatException.
        int id = Integer.parseInt(name);
        Drawable d = activity.getResources().getDrawable(id);
        // Without bounds the drawable keeps zero-size bounds and Html would lay out nothing for
        // it.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
