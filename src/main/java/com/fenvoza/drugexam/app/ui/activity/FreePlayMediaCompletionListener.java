/*
 * Completion listener for the free-play player whose body is empty, so reaching the end of a video
 * triggers nothing here.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;

class FreePlayMediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaCompletionListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
    }
}
