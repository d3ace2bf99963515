/*
 * Download button of the online video dialog. After closing the dialog, it makes three checks in
 * order. It refuses courseware whose prop3 is N, then refuses downloads on any network type other
 * than 1 unless the download_use2g preference allows them, then skips courseware already recorded
 * or already queued. If all three pass, it starts a VideoDownloader for the row.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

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

class DownloadClickListener implements android.view.View.OnClickListener {

    final CourseWareItemClickListener parent;
    private final Dialog dialog;
    private final DataRow row;
    private final Activity activity;

    DownloadClickListener(CourseWareItemClickListener parent, Dialog dialog, DataRow row, Activity activity) {
        this.parent = parent;
        this.dialog = dialog;
        this.row = row;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A prop3 value of exactly N blocks downloading; any other value, including an empty one,
        // goes on to the network check.
        if ("N".equals(row.getString("prop3"))) {
            UiHelper.showToastResource(activity, R.string.message_courseware_not_provide_download);
        } else {
            String isfre2g = ConfigPrefs.getString2(activity, "download_use2g");
            // Network type 1 always passes. Any other type needs download_use2g to be non-empty
            // and not N, so an unset preference blocks the download.
            if (NetworkUtil.getNetworkType(activity) != 1
                    && (StringUtil.isEmpty(isfre2g) || "N"
                    .equals(isfre2g)))// (2G/3G)
            {// 不允许下载

                // The notice dialog is built on the list activity, and its single button only
                // dismisses it.
                final Dialog tips1 = UiHelper.createResultDialog(parent.activity,
                        R.layout.dialog_one_word_one_button,
                        R.style.alertdialog_style_one, 0, null);
                ((TextView) tips1
                        .findViewById(R.id.one_word_tips_text))
                        .setText(R.string.message_setting_not_allow_download);
                tips1.findViewById(R.id.one_word_tips_button)
                        .setOnClickListener(new DownloadDismissListener(this, tips1));
            } else {
                // An ID found in AppContext.historyKeywords counts as already handled. The delete
                // listeners remove the ID from that list, which makes the courseware downloadable
                // again.
                boolean isDownloaded = AppContext.historyKeywords.size() != 0
                        && AppContext.historyKeywords.contains(row.getString("ID"));
                boolean isRepeat = false;
                for (int i = 0; i < AppContext.pendingTasks.size(); i++) { // 正在下载中的课件是否包含需要下载的课件
                    // Each pending task carries its DataRow as the callback's user tag. The
                    // comparison is by reference, so only a task started with this same row object
                    // counts as a repeat.
                    if ((DataRow) AppContext.pendingTasks.get(i).getRequestCallBack().getUserTag() == row) {
                        isRepeat = true;
                        break;
                    }
                }
                // Both cases show the same already-downloading toast and start nothing.
                if (isRepeat || isDownloaded) {
                    UiHelper.showMessageToast(parent.activity, "该课件正在下载中。");
                } else {
                    // The list activity fills both context arguments. The downloader also gets its
                    // refreshHandler and the pendingNoteId set when the row was tapped.
                    VideoDownloader vd = new VideoDownloader(parent.activity,
                            parent.activity, row,
                            parent.activity.refreshHandler, parent.activity.pendingNoteId);
                    vd.startDownload();
                }
            }
        }
    }

}
