/*
 * Starts a courseware download from the online dialog after three checks. The row must allow
 * downloads, and the download_use2g setting must permit the current network type. No pending task
 * in AppContext may already hold this row. When all checks pass, a VideoDownloader is built with
 * the activity, the row, its handler and its courseId, and then started.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.drugexam.app.util.VideoDownloader;

class DownloadCoursewareClickListener implements View.OnClickListener {
    final CoursewareItemClickListener parent;
    /**
     * Dialog to close, row to download, and the Activity used for toasts and preferences.
     */
    private final Dialog twoButtonDialog; private final DataRow item; private final Activity activity;

    DownloadCoursewareClickListener(final CoursewareItemClickListener parent, Dialog twoButtonDialog, DataRow item, Activity activity) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
        this.item = item;
        this.activity = activity;
        }

    @Override
    public void onClick(View v) {
        twoButtonDialog.dismiss();

        // Only a prop3 value of exactly 1 allows downloading; any other value, including null,
        // shows a toast and stops.
        if(!"1".equals(item.getString("prop3"))){
        UiHelper.showToastResource(activity,
        R.string.message_courseware_not_provide_download);
        return;

        }

        String string = ConfigPrefs.getString2(activity, "download_use2g");
        // 设置中未允许在当前网络下下载时，弹出提示
        if (NetworkUtil.getNetworkType(activity)!=1&&(StringUtil.isEmpty(string)||"N".equals(string))){
            final Dialog oneWordDialog = UiHelper.createResultDialog(parent.activity,
                    R.layout.dialog_one_word_one_button, R.style.alertdialog_style_one, 0, null);
            TextView tv = (TextView) oneWordDialog.findViewById(R.id.one_word_tips_text);
            tv.setText(R.string.message_setting_not_allow_download);
            View button = oneWordDialog.findViewById(R.id.one_word_tips_button);
            button.setOnClickListener(new DownloadPromptDismissListener(this,
                    oneWordDialog));
        }else {
            boolean isExits = false;
            // Matching is by reference: a task counts only if its user tag is this very DataRow
            // object.
            for (int i = 0; i < AppContext.pendingTasks.size(); i++) {
                DataRow data = (DataRow) AppContext.pendingTasks.get(i).getRequestCallBack()
                        .getUserTag();
                if (data == item) {
                    isExits = true;
                    break;
                }
            }
            if (isExits) {
                UiHelper.showMessageToast(parent.activity, "该课件正在下载中。");
            } else {
                VideoDownloader downloader = new VideoDownloader(parent.activity,
                        item, parent.activity.handler, parent.activity.courseId);
                downloader.startDownload();
            }
        }
    }
}
