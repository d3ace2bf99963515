/*
 * Turns touches on the player into a show/hide toggle for the controls, keeping gesture state in
 * activity.downY and moveY between events.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ControlsTouchListener
    implements android.view.View.OnTouchListener {

    ControlsTouchListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean flag = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.downY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.moveY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // a release without a real vertical drag counts as a tap
            if (activity.moveY == 0 || Math.abs(activity.moveY - activity.downY) <= 20) {
                activity.toggleControls();
            }
            // Both values are reset so the next gesture starts from zero, and a moveY of 0 then
            // means no move event came.
            activity.downY = 0;
            activity.moveY = 0;
        }
        // Returning false lets the view's own touch handling run as well.
        return flag;
    }
}
