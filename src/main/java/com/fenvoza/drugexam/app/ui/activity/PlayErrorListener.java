/*
 * Player error handler that counts errors in activity.touchVolumeStep and, while online, retries
 * by releasing the player and calling surfaceCreated again.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;

class PlayErrorListener
    implements android.media.MediaPlayer.OnErrorListener {

    PlayErrorListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public boolean onError(MediaPlayer mp, int i, int j) {
        activity.touchVolumeStep++;
        Log.i("info", (new StringBuilder("onError:what=")).append(String.valueOf(i)).append(" extra=").append(String.valueOf(j)).toString());
        Log.i("info", (new StringBuilder("errNumber=")).append(String.valueOf(activity.touchVolumeStep)).toString());
        // Once more than 10 errors have been counted, for example on the 11th, the player is only
        // reset and no retry is made.
        if (activity.touchVolumeStep > 10) {
            activity.mediaPlayer.reset();
        } else {
            activity.mediaPlayer.release();
            // Setting mediaPlayer to null after release keeps other code from using the released
            // player before a new one is set.
            activity.mediaPlayer = null;
            if (NetworkUtil.isNetworkAvailable(activity)) {
                activity.surfaceCreated(activity.surfaceHolder);
            } else {
                Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so the completion listener
        // runs too and raises the same counter again.
        return false;
    }
}
