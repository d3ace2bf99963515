/*
 * Toggles looping playback of the paper's audio file, using the play button's Integer tag as
 * state: 0 means stopped and 1 means playing. Each start builds a new MediaPlayer, and each stop
 * releases the current one.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.fenvoza.drugexam.app.AppConstants;

class PaperExplorerMusicListener implements View.OnClickListener {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerMusicListener(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void onClick(View view) {
        // The tag must already hold an Integer before the first tap, or this cast throws.
        if (((Integer) this.paperExplorerActivity.playButton.getTag()).intValue() == 0) {
            this.paperExplorerActivity.playButton.setTag(Integer.valueOf(1));
            this.paperExplorerActivity.playButton.setText("播放中");
            this.paperExplorerActivity.mediaPlayer = new MediaPlayer();

            try {
                this.paperExplorerActivity.mediaPlayer.setDataSource("file://" + AppConstants.PAPER_RES_DIR + this.paperExplorerActivity.paperId + "_1" + "/" + this.paperExplorerActivity.mediaFileName);
                this.paperExplorerActivity.mediaPlayer.setLooping(true);
                this.paperExplorerActivity.mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // On any setup failure the player is released and the button goes back to the
                // stopped tag and label, so the next tap tries again from scratch.
                this.paperExplorerActivity.mediaPlayer.release();
                this.paperExplorerActivity.playButton.setTag(Integer.valueOf(0));
                this.paperExplorerActivity.playButton.setText("点击播放");
                return;
            }

            this.paperExplorerActivity.mediaPlayer.start();
        } else {
            this.paperExplorerActivity.playButton.setTag(Integer.valueOf(0));
            this.paperExplorerActivity.playButton.setText("点击播放");
            this.paperExplorerActivity.mediaPlayer.release();
        }

    }
}
