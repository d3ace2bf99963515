/*
 * Touch listener on the video surface. It records the down position and the latest move Y
 * position, and on release toggles the controls after a tap or a small drag.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class FreePlayMediaTouchListener implements View.OnTouchListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaTouchListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchDownY = (int) event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.touchMoveY = (int) event.getY();
        }

        // A tap or a short drag toggles the controls
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // touchMoveY of 0 means no move event arrived. Otherwise a drag of at most 20 px
            // counts: for example, down at 300 and a last move at 315 toggles, while 330 does not.
            if (activity.touchMoveY == 0 || Math.abs(activity.touchMoveY - activity.touchDownY) <= 20) {
                activity.toggleControls();
            }

            activity.touchDownY = 0;
            activity.touchMoveY = 0;
        }

        // Returning false leaves the event for other handlers.
        return false;
    }
}
