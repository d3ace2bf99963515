/*
 * Shows the activity's loading overlay when the player reports buffering start and hides it on
 * buffering end; other info codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.view.View;

class LocalPlayInfoListener implements OnInfoListener {
    final V2LocalPlayActivity activity;

    LocalPlayInfoListener(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        try {
            // The overlay is made visible only if it is currently GONE. Any exception from the
            // view calls is logged and swallowed.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && (activity.loadingLayout == null || activity.loadingLayout.getVisibility() == View.GONE))
                activity.loadingLayout.setVisibility(View.VISIBLE);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                activity.loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
