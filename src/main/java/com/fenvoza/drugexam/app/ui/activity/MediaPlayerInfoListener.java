/*
 * Reacts to MediaPlayer buffering notices by showing or closing a loading dialog stored in
 * activity.progressDialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

/**
 * 缓冲开始（701）时显示“视频加载中”，缓冲结束（702）时关闭。
 */
class MediaPlayerInfoListener implements MediaPlayer.OnInfoListener {
    final MediaPlayerActivity activity;

    MediaPlayerInfoListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        // A new dialog is made only when none is showing, so repeated buffering starts do not
        // stack dialogs.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                && (activity.progressDialog == null || !activity.progressDialog.isShowing())) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("视频加载中...");
            // A tap outside cannot close it; it closes when buffering ends.
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Returning false reports the event as not handled by this listener.
        return false;
    }
}
