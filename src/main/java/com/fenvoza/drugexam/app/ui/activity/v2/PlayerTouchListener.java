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
            activity.lastSeekIndex = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            activity.lastNoteIndex = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (activity.lastNoteIndex == 0
                    || Math.abs(activity.lastNoteIndex
                            - activity.lastSeekIndex) <= 20) {
                activity.toggleControls();
                activity.lastSeekIndex = 0;
                activity.lastNoteIndex = 0;
            } else {
                activity.lastSeekIndex = 0;
                activity.lastNoteIndex = 0;
            }
        return false;
    }
}
