package com.fenvoza.drugexam.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a touch with little vertical travel into a control toggle. It always returns false, so the
 * view still handles the event.
 */
class ControlsTouchListener
    implements android.view.View.OnTouchListener {

    ControlsTouchListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = false;
        // Actions 0, 2 and 1 are DOWN, MOVE and UP.
        if (motionevent.getAction() == 0) {
            activity.unusedCounter = (int) motionevent.getY();
        }
        if (motionevent.getAction() == 2) {
            activity.unusedState = (int) motionevent.getY();
        }
        if (motionevent.getAction() == 1) {
            // a release without a real vertical drag counts as a tap
            if (activity.unusedState == 0 || Math.abs(activity.unusedState - activity.unusedCounter) <= 20) {
                activity.toggleControls();
            }
            // Both are cleared on every UP. Example: DOWN at y=100 and last MOVE at 115 differ by
            // 15 and toggle; 125 would not.
            activity.unusedCounter = 0;
            activity.unusedState = 0;
        }
        return flag;
    }
}
