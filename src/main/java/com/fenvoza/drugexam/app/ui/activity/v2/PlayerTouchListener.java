package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements android.view.View.OnTouchListener {
    final V2LocalPlayActivity activity;

    PlayerTouchListener(V2LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * An UP with no recorded move, or with at most 20 px of vertical travel, counts as a tap and
     * toggles the controls. Both Y values reset on every UP. Returning false lets the view handle
     * the event too.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            activity.downY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            activity.moveY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (activity.moveY == 0
                    || Math.abs(activity.moveY
                            - activity.downY) <= 20) {
                activity.toggleControls();
                activity.downY = 0;
                activity.moveY = 0;
            } else {
                activity.downY = 0;
                activity.moveY = 0;
            }
        return false;
    }
}
