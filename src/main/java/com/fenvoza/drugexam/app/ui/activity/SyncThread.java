/*
 * Thread started by PlayerHandler that fetches all coursewares for the player's user and video ID
 * through CoursewareSync, off the handler's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.data.CoursewareSync;

class SyncThread extends Thread {


    SyncThread(PlayerHandler owner) {
        super();
        this.owner = owner;
    }

    final PlayerHandler owner;

    @Override
    public void run() {
        CoursewareSync.fetchAllCoursewares(owner.activity, owner.activity.userName, owner.activity.videoInfo.getId());
    }
}
