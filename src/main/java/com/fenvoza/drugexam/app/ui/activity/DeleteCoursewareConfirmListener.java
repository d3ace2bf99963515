/*
 * Performs a confirmed courseware delete. It removes the folder ROOT_DIR/download/ plus the item
 * ID and resets the item's download record. It also drops any download session kept for that ID,
 * then sends message 4 to the activity's handler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.util.UiHelper;

class DeleteCoursewareConfirmListener implements DialogInterface.OnClickListener {
    final DeleteCoursewareClickListener parent;
    private final DataRow item;

    DeleteCoursewareConfirmListener(final DeleteCoursewareClickListener parent, DataRow item) {
        this.parent = parent;
        this.item = item;
           }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 删除课件目录
        FileUtils.delete(AppConstants.ROOT_DIR + "/download/"
                + item.getString("ID"));
        // 重置课件的下载状态
        CoursewareSync.resetDownloadState(item.getString("ID"));
        // 删除对应的正在下载的集合中的数据
        UiHelper.removeSessionById(item.getString("ID"));
        // The activity is reached through the click listener and then the long-press handler;
        // message 4 is the same one DeletePaperClickListener sends after removing a paper.
        parent.parent.activity.handler.sendEmptyMessage(4);
    }
}
