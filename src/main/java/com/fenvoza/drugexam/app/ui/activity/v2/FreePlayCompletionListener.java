/*
 * Marks the free-play activity as loading when the Dolit player reports that the current video has
 * played to its end.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import cn.dolit.media.player.IMediaPlayer;

class FreePlayCompletionListener implements IMediaPlayer.OnCompletionListener {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayCompletionListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(IMediaPlayer player) {
        activity.isLoading = true;
    }
}
