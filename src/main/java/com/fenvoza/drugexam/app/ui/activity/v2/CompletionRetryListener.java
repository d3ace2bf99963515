/*
 * Completion handler that works like CompletionNetworkListener but is capped by a counter and uses
 * the seek bar's max as both played and total time.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.widget.Toast;

import cn.dolit.media.player.IMediaPlayer;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/**
 * Completion监听 - 最多处理5次
 */
class CompletionRetryListener implements IMediaPlayer.OnCompletionListener {
    private final V2MediaPlayActivity activity;
    CompletionRetryListener(V2MediaPlayActivity a) { activity = a; }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        try {
            // completionCount lives on the activity and is not reset here, so only the first five
            // callbacks are handled; the sixth raises the count to 6, which is over 5, and returns
            // at once.
            activity.completionCount++;
            if (activity.completionCount > 5) return;
            if (NetworkUtil.isNetworkAvailable(activity)) {
                activity.videoPosition = 0;
                activity.playCompleted = true;
                if (!"1".equals(activity.finishedFlag)) {
                    CoursewarePlayHelper.saveProgressAsync(activity, activity.currentCourseware.getCatalogId(), activity.seekBar.getMax(), activity.seekBar.getMax());
                }
            } else {
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
