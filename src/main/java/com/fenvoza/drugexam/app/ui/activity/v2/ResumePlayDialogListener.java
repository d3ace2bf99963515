package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.fenvoza.drugexam.app.R;

class ResumePlayDialogListener implements android.content.DialogInterface.OnClickListener {
    final V2MediaPlayActivity activity;

    ResumePlayDialogListener(V2MediaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Hides the prompt and resumes playback with the pause icon. hideControlsTask is scheduled 1 s
     * later. Without a player only the prompt is hidden.
     */
    public void onClick(DialogInterface dialog, int i) {
        activity.promptLayout.setVisibility(View.GONE);
        if (activity.mediaPlayer == null)
            return;
        activity.mediaPlayer.start();
        ((ImageButton) activity.findViewById(R.id.mediaplayer_play))
                .setImageResource(R.drawable.video_pause);
        activity.handler.postDelayed(activity.hideControlsTask, 1000L);
    }
}
