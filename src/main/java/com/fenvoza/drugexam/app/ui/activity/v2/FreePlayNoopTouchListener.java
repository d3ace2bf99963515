/*
 * Touch listener that declines every event by returning false, so the view's own touch handling
 * still runs; it reads no activity state.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class FreePlayNoopTouchListener implements OnTouchListener {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayNoopTouchListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
