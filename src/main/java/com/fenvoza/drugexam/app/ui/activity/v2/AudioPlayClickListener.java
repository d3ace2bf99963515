/*
 * Toggles looping playback of the paper's MP3 from one button, using the button's Integer tag as
 * the state: 0 means stopped and 1 means playing. A tap while stopped builds a new MediaPlayer for
 * a file URI under PAPER_RES_DIR/<paperId>_1/, prepares it synchronously and starts it. A tap
 * while playing releases the player and resets the button.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.view.View;

import com.fenvoza.drugexam.app.AppConstants;

class AudioPlayClickListener implements View.OnClickListener {


    final V2PaperExplorerActivity activity;

    AudioPlayClickListener(V2PaperExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) activity.playButton.getTag() == 0) {
            activity.playButton.setTag(1);
            activity.playButton.setText("播放中");
            activity.mediaPlayer = new MediaPlayer();
            try {
                activity.mediaPlayer.setDataSource("file://"
                        + AppConstants.PAPER_RES_DIR
                        + activity.paperId + "_1/" + activity.mp3FileName);
                activity.mediaPlayer.setLooping(true);
                activity.mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
                activity.playButton.setTag(0);
                activity.playButton.setText("点击播放");
                return;
            }
            activity.mediaPlayer.start();
        } else {
            activity.playButton.setTag(0);
            activity.playButton.setText("点击播放");
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
    }
}
