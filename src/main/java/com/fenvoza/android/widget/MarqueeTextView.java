/*
 * Keeps a title scrolling. It is single-line with marquee ellipsizing that repeats forever (-1),
 * and TextView runs a marquee only for a focused or selected view, so always reporting focused
 * keeps it moving without taking focus.
 */
package com.fenvoza.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls when it is too long to fit: it counts as focused, so the marquee
 * runs without the view taking the focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
