/*
 * Handles playback errors by counting them on the activity, then either resetting the player or
 * rebuilding it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;

class FreePlayMediaErrorListener implements MediaPlayer.OnErrorListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaErrorListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        ++this.activity.errorCount;
        Log.i("info", "onError:what=" + what + " extra=" + extra);
        Log.i("info", "errNumber=" + this.activity.errorCount);
        // For the first 10 errors, the player is released and nulled, and surfaceCreated is called
        // again if the network is available. From the 11th error on, the player is only reset.
        if (this.activity.errorCount > 10) {
            this.activity.mediaPlayer.reset();
        } else {
            this.activity.mediaPlayer.release();
            this.activity.mediaPlayer = null;
            boolean networkStatus = NetworkUtil.isNetworkAvailable(activity);
            if (networkStatus) {
                activity.surfaceCreated(activity.surfaceHolder);
            } else {
                Toast.makeText(this.activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is also called.
        return false;
    }
}
