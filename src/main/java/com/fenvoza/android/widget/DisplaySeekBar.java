/*
 * Shows progress in a SeekBar that ignores the user: returning false from onTouchEvent leaves
 * every touch unhandled, so only code that sets the progress can move the thumb.
 */
package com.fenvoza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A seek bar that only shows its progress: touches do not move it. */
public class DisplaySeekBar extends SeekBar {

    public DisplaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
