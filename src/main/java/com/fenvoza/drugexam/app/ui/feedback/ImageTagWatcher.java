/*
 * Keeps the three image paths of a BookCorrigendumFragment in step with its text. On every change,
 * each path whose marker tag is gone from the text is cleared. The insert-picture button is
 * re-enabled while any marker is missing.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoza.drugexam.app.R;

/**
 * 文本变化时检测是否包含图片位置标记，清空已删除标记对应的图片路径，并启用插入图片按钮
 */
class ImageTagWatcher implements TextWatcher
{
    final BookCorrigendumFragment fragment;

    ImageTagWatcher(BookCorrigendumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String str = s.toString();
        if (!str.contains("<img01>"))
        {
            fragment.picPath1 = "";
        }
        if (!str.contains("<img02>"))
        {
            fragment.picPath2 = "";
        }
        if (!str.contains("<img03>"))
        {
            fragment.picPath3 = "";
        }
        // Example: text holding only <img01> and <img03> clears picPath2 and enables the button;
        // with all three present, the button is left as it is.
        if (!(str.contains("<img01>") && str.contains("<img02>") && str.contains("<img03>")))
        {
            fragment.addPicView.setEnabled(true);
            fragment.addPicView.setTextColor(fragment.getResources().getColor(R.color.head_blue));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
