/*
 * Toggles looped playback of a question's audio file from one button. The button's Integer tag
 * holds the state (0 stopped, 1 playing), and the MediaPlayer lives in the shared QuestionActivity
 * field so the next click can release it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.fenvoza.drugexam.app.AppConstants;

class AudioPlayClickListener implements View.OnClickListener
{
  final QuestionActivity activity;
  
  AudioPlayClickListener(QuestionActivity activity) {
    this.activity = activity;
  }
  public void onClick(View v) {
    // The tag must already hold an Integer before the first click. Any value other than 0 is
    // treated as playing and releases the player.
    if (((Integer)this.activity.playMediaButton.getTag()).intValue() == 0) {
      this.activity.playMediaButton.setTag(Integer.valueOf(1));
      this.activity.playMediaButton.setText("播放中");
      this.activity.mediaPlayer = new MediaPlayer();
      try
      {
        this.activity.mediaPlayer.setDataSource("file://" + AppConstants.PAPER_RES_DIR + this.activity.paperId + "_1/" + this.activity.mediaFileName);
        this.activity.mediaPlayer.setLooping(true);
        // prepare() is synchronous, so start() below runs only after loading succeeded.
        this.activity.mediaPlayer.prepare();
      }
      catch (Exception e) {
        // A failed setup is logged, the player is released and the button returns to stopped.
        e.printStackTrace();
        this.activity.mediaPlayer.release();
        this.activity.mediaPlayer = null;
        this.activity.playMediaButton.setTag(Integer.valueOf(0));
        this.activity.playMediaButton.setText("点击播放");
        return;
      }
      this.activity.mediaPlayer.start();
    } else {
      this.activity.playMediaButton.setTag(Integer.valueOf(0));
      this.activity.playMediaButton.setText("点击播放");
      this.activity.mediaPlayer.release();
      this.activity.mediaPlayer = null;
    }
  }
}
