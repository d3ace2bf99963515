/*
 * Dialog handler for leaving with a save. The player, a position argument, the host activity and a
 * record key are fixed at construction. The click saves through
 * CoursewarePlayHelper.saveAndReleasePlayer and then sends the delayed exit message.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/** Saves progress if needed, then exits. */
class LocalPlayExitSaveListener implements DialogInterface.OnClickListener {
    final V2LocalPlayActivity activity;

    private final MediaPlayer player;

    private final int position;

    private final Activity hostActivity;

    private final String recordKey;

    LocalPlayExitSaveListener(V2LocalPlayActivity activity, MediaPlayer player, int position, Activity hostActivity, String recordKey) {
        this.activity = activity;
        this.player = player;
        this.position = position;
        this.hostActivity = hostActivity;
        this.recordKey = recordKey;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.handler.removeCallbacks(activity.progressUpdater);
            // Saving needs a flag other than "1", a non-null player, a construction position of
            // exactly 0 and firstPlay false. A throw during saving is logged and the exit still
            // proceeds.
            if (!"1".equals(activity.flag) && player != null && position == 0 && !activity.firstPlay) {
                CoursewarePlayHelper.saveAndReleasePlayer(hostActivity, player, recordKey, player.getCurrentPosition(),
                        player.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        // The updater is removed again after dismissing; message 3 after 300 ms is the same
        // delayed-exit message the back button sends.
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.handler.sendEmptyMessageDelayed(3, 300);
    }
}
