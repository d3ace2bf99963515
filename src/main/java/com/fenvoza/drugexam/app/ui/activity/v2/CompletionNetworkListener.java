/*
 * Called when playback ends: with the network available it resets videoPosition to 0, sets
 * playCompleted and, unless finishedFlag is "1", saves progress asynchronously with videoDuration
 * as both played and total time, recording the whole video as watched. Offline it only shows a
 * toast and changes no state.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.widget.Toast;

import cn.dolit.media.player.IMediaPlayer;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/**
 * Completion监听 - 含网络检查
 */
class CompletionNetworkListener implements IMediaPlayer.OnCompletionListener {
    private final V2MediaPlayActivity activity;
    CompletionNetworkListener(V2MediaPlayActivity a) { activity = a; }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.videoPosition = 0;
            activity.playCompleted = true;
            if (!"1".equals(activity.finishedFlag)) {
                CoursewarePlayHelper.saveProgressAsync(activity, activity.currentCourseware.getCatalogId(), activity.videoDuration, activity.videoDuration);
            }
        } else {
            Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
