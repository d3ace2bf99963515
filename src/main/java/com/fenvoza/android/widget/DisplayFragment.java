/*
 * Builds a banner page in code. The setters store the picture, title, description and item id, and
 * onCreateView, which the fragment manager runs later, turns them into a full-size picture with a
 * single-line white caption on a see-through black strip along the bottom. onCreateView reads the
 * fields only when it runs, so the setters must be called before the view is made.
 */
package com.fenvoza.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** One banner page: its picture, with its title over the bottom edge. */
public class DisplayFragment extends Fragment {
    private Bitmap image;
    private String title;
    private String content;
    private String itemId;

    public DisplayFragment() {
    }

    public DisplayFragment(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        // The page's tag carries the item id, so code that gets the page view can read which item
        // it shows.
        page.setTag(itemId);
        ImageView picture = new ImageView(inflater.getContext());
        // CENTER_CROP fills the whole page and trims whatever overflows, keeping the picture's
        // aspect ratio.
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageBitmap(image);
        page.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView caption = new TextView(inflater.getContext());
        caption.setText(title);
        // The content text is never drawn; it serves only as the caption's accessibility
        // description.
        caption.setContentDescription(content);
        caption.setSingleLine();
        caption.setTextColor(Color.WHITE);
        // ARGB 0x80000000 is black at about half opacity, so the picture shows through the strip.
        caption.setBackgroundColor(0x80000000);
        // These padding values are raw pixels, not dp.
        caption.setPadding(12, 6, 12, 6);
        page.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return page;
    }
}
