/*
 * On a player error, increments the viewState counter it shares with the completion listener. Up
 * to ten errors, it releases the player, clears the reference and, when online, rebuilds playback
 * via surfaceCreated; later errors only reset the player.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;

class LocalPlayErrorListener implements OnErrorListener {
    final V2LocalPlayActivity activity;

    LocalPlayErrorListener(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.viewState = activity.viewState + 1;

        Log.i("info", "onError:what=" + what + " extra=" + extra);
        Log.i("info", "errNumber=" + activity.viewState);

        if (activity.viewState > 10) {
            activity.mediaPlayer.reset();
        } else {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
            if (NetworkUtil.isNetworkAvailable(activity))
                activity.surfaceCreated(activity.surfaceHolder);
            else
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener.
        return false;
    }
}
