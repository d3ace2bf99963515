/*
 * On a player error, logs the codes and drops the activity's video view reference. When the
 * network is up it starts the same path again through playVideo; offline it only shows a toast.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.widget.Toast;

import cn.dolit.media.player.IMediaPlayer;

import com.fenvoza.android.net.NetworkUtil;

/** Retries play when the Dolit player reports an error and network is available. */
class FreePlayErrorListener implements IMediaPlayer.OnErrorListener {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayErrorListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onError(IMediaPlayer player, int errorCode, int extra) {
        Log.i("info", "onError:what=" + errorCode + " extra=" + extra);
        // With videoView cleared, the handler's exit message skips stopPlayback for this view.
        activity.videoView = null;
        if (NetworkUtil.isNetworkAvailable(activity)) {
            Log.e("Media Path", "doStart videoPath=:" + activity.videoPath);
            activity.playVideo(activity.videoPath);
        } else
            Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        return false;
    }
}
