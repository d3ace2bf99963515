/*
 * Touch handler that toggles the player controls on a tap but not after a vertical drag, keeping
 * the down and move Y positions on the activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控制条触摸切换显示/隐藏
 */
class VideoTouchListener implements View.OnTouchListener {
    private final V2MediaPlayActivity activity;
    VideoTouchListener(V2MediaPlayActivity a) { activity = a; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchDownY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.touchMoveY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release toggles unless a move was seen that differs from the down point by more
            // than 20 pixels; for example down 100 and move 130 give 30, so no toggle.
            if (activity.touchMoveY != 0 && Math.abs(activity.touchMoveY - activity.touchDownY) > 20) {
                // 拖动超过阈值，不触发
            } else {
                activity.toggleControls();
            }
            activity.touchDownY = 0;
            activity.touchMoveY = 0;
        }
        // Returning false leaves the event to the view's other handlers.
        return false;
    }
}
