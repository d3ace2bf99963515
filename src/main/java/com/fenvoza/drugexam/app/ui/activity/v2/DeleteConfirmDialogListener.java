/*
 * Runs the deletion once the offline confirmation is accepted. It removes the courseware's
 * download folder, resets its download record, drops its session entry and removes its ID from
 * AppContext.historyKeywords, then asks the list to refresh. Every step keys on the row's ID
 * column. Removing the ID from historyKeywords lets DownloadClickListener accept the same
 * courseware again.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.DialogInterface;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.util.UiHelper;

class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {

    final DeleteDialogClickListener parent;
    private final DataRow row;

    DeleteConfirmDialogListener(DeleteDialogClickListener parent, DataRow row) {
        this.parent = parent;
        this.row = row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 1.去到删除的目标文件夹,进行删除
        FileUtils.delete(AppConstants.ROOT_DIR + "download/"
                + row.getString("ID"));
        // 2.进行数据库层面的删除
        CoursewareSync.resetDownloadState(row.getString("ID"));
        // 3.将当前session中的值删除
        UiHelper.removeSessionById(row.getString("ID"));
        // 4.移除历史记录
        AppContext.historyKeywords.remove(row.getString("ID"));
        // Posts message code 4 to the list activity's refreshHandler, reached through
        // parent.parent, only after all four cleanup steps have run.
        parent.parent.activity.refreshHandler.sendEmptyMessage(4);
    }

}
