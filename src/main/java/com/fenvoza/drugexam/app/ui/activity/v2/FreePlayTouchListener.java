/*
 * Tracks the vertical position of a gesture in the activity's volumeStep (down) and retryCount
 * (last move) fields. On release it toggles the controls when the finger barely moved.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/** A tap or a short move on the video surface toggles the controls. */
class FreePlayTouchListener implements OnTouchListener {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayTouchListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            // 手势起始位置
            activity.volumeStep = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            // 手势移动位置
            activity.retryCount = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {// 手势提起进行判断
            // For example, down at y=300 and a last move at 315 differ by 15, within 20, so the
            // controls toggle; a move to 340 does not. With no move at all retryCount stays 0 and
            // it toggles.
            if (activity.retryCount == 0 || Math.abs(activity.retryCount - activity.volumeStep) <= 20)
                activity.toggleControls();

            activity.volumeStep = 0;
            activity.retryCount = 0;
        }
        // Returning false leaves the event for the view's other handlers.
        return false;
    }
}
