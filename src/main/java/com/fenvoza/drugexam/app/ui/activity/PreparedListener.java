/*
 * Once the player is prepared, it stores the duration in activity.pendingState for the completion
 * listener. It starts playback when the duration is not negative, and otherwise shows a fixed
 * toast.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

class PreparedListener
    implements android.media.MediaPlayer.OnPreparedListener {

    PreparedListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("info", "onPrepared");
        Log.i("info", (new StringBuilder("mp.getDuration()=")).append(String.valueOf(mp.getDuration())).toString());
        activity.pendingState = mp.getDuration();
        // getDuration returns -1 when the length is not available, so playback is not started in
        // that case.
        if (activity.mediaPlayer.getDuration() >= 0) {
            activity.updateDuration();
            activity.startPlayback();
        } else {
            Toast.makeText(activity, "\u89C6\u9891\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
