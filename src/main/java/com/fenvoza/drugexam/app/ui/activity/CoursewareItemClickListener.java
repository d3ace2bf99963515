/*
 * Handles taps on the courseware list by branching on the activity's mode. Mode 1 shows a play or
 * download dialog for a video, mode 2 hands the tap to PaperManager, and any other mode loads a
 * handout into the activity's web view. For videos, the login type stored in ConfigPrefs decides
 * which dialog is offered. The download record from CoursewareSync decides whether the first
 * button plays the file or starts a download. Each button gets a small listener that holds the
 * dialog, the tapped row and this handler, and reaches the activity's courseId, handler and
 * coursewareTable through it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;

/**
 * 课件列表项点击事件处理器
 */
class CoursewareItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning activity; its mode, userName, webView and handler fields drive the branches, and the
     * button listeners reach it through this field.
     */
    final CoursewareActivity activity;

    CoursewareItemClickListener(CoursewareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Row behind the tapped position; its ID column keys the download lookups and is carried
        // into each listener.
        final DataRow item = (DataRow) parent.getItemAtPosition(position);
        final Activity context = (Activity) parent.getContext();

        if (activity.mode == 1) {// 在线课件

            // Only an online login gets the three-button dialog; any other login type, including
            // an unset one, takes the local branch below.
            if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
                // 显示下载对话框
                final Dialog twoButtonDialog = UiHelper
                        .createResultDialog(activity, R.layout.dialog_three_button_vertical,
                                R.style.alertdialog_style_one, 0, null);
                Button button01 = (Button) twoButtonDialog
                        .findViewById(R.id.three_button_vertical_one);
                // This label is replaced in both branches that follow.
                button01.setText("下载课件");
                // 判断课件下载状态，重设按钮label
                DataTable courseware = CoursewareSync.queryDownloadInfo(item.getString("ID"));
                // Playing needs a first download record with iscomplete equal to 1; anything else
                // makes the first button start a download instead.
                if (courseware.getRowCount() > 0 && courseware.getInt(0, "iscomplete") == 1) {// 课件已下载完毕
                    button01.setText(activity.getText(R.string.btn_play));
                    button01.setOnClickListener(new PlayCoursewareClickListener(this,
                            twoButtonDialog, item, courseware, position));
                } else {
                    button01.setText(activity.getText(R.string.btn_download_online));
                    button01.setOnClickListener(new DownloadCoursewareClickListener(this,
                            twoButtonDialog, item, context));
                }

                // The second button streams online whatever the download state is.
                Button button02 = (Button) twoButtonDialog
                        .findViewById(R.id.three_button_vertical_two);
                button02.setText("在线观看");
                button02.setOnClickListener(new PlayVideoClickListener(this, twoButtonDialog,
                        item, context, position));

                Button button03 = (Button) twoButtonDialog
                        .findViewById(R.id.three_button_vertical_three);
                button03.setText("关闭");
                button03.setOnClickListener(new CoursewareDialogCloseListener(this, twoButtonDialog));
            } else {
                // 本地学习中，课件已下载
                DataTable courseware = CoursewareSync.queryDownloadInfo(item.getString("ID"));
                // No record, or iscomplete 0, means nothing playable is on disk, so a toast is
                // shown and no dialog opens.
                if (courseware.getRowCount() == 0 || courseware.getInt(0, "iscomplete") == 0) {
                    UiHelper.showToastResource(activity, R.string.message_courseware_local_dn);
                    return;
                }
                // 显示播放对话框
                final Dialog twoButtonDialog = UiHelper
                        .createResultDialog(activity, R.layout.dialog_two_button_vertical,
                                R.style.alertdialog_style_one, 0, null);
                Button button01 = (Button) twoButtonDialog.findViewById(R.id.question_save_quit);

                if (courseware.getRowCount() > 0 && courseware.getInt(0, "iscomplete") == 1) {// 课件已下载完毕
                    button01.setText(activity.getText(R.string.btn_play));
                    button01.setOnClickListener(new PlayLocalCoursewareClickListener(this,
                            twoButtonDialog, item, courseware, position));
                }
                Button button02 = (Button) twoButtonDialog.findViewById(R.id.question_save_goon);
                button02.setText(activity.getText(R.string.btn_cancle));
                // The cancel button is looked up again by id; it is the same view as button02.
                twoButtonDialog.findViewById(R.id.question_save_goon).setOnClickListener(
                        new CoursewareDialogCancelListener(this, twoButtonDialog));
            }
        } else if (activity.mode == 2) {// 试卷

            // Mode 2 rows are papers; PaperManager builds their dialog itself and is given the
            // activity's handler.
            PaperManager.showPaperItemDialog(parent, position, activity, activity.handler, 1);
        } else {// 讲义
            // A recorded download path means the handout sits beside the local video; an empty
            // path means it must come from the server.
            String path = CoursewareSync.queryDownloadPath(item.getString("ID"));
            if (StringUtil.isEmpty(path)) {// 在线课件
                // Loading from the server needs a network; without one a toast is shown and
                // nothing loads.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    UiHelper.showToastResource(activity, R.string.message_net_fail);
                    return;
                }
                if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
                    activity.clearCurrentView();
                    // The KEY parameter is userName followed by the item ID, encrypted by
                    // CryptoHelper with a fixed key; the URL also carries both values in plain
                    // form.
                    String param = CryptoHelper
                            .encryptString("REPLACE_WITH_24_CHAR_KEY", (activity.userName
                                    + item.getString("ID")));
                    activity.webView.loadUrl(AppConstants.COURSEWARE_HTML_URL + "?UserName="
                            + activity.userName + "&KID=" + item.getString("ID") + "&KEY=" + param);
                    Log.i("info", AppConstants.COURSEWARE_HTML_URL + "?UserName="
                            + activity.userName + "&KID=" + item.getString("ID"));
                } else {
                    UiHelper.showToastResource(activity, R.string.message_courseware_local_jy);
                }
            } else {
            activity.clearCurrentView();
                // 本地课件
                String jyFileName = path.replace("Video.mp4", "Jy.html");
                if (FileUtils.exists(jyFileName)) {
                    String jyContent = FileUtils.readText(new File(jyFileName));
                    // The wide viewport is turned on only for handouts whose text lacks the marker
                    // import_index.
                    if (!jyContent.contains("import_index")) {
                        activity.webView.getSettings().setUseWideViewPort(true);
                    }
                    activity.webView.loadUrl("file://" + jyFileName);
                } else {
                    // A missing handout file shows an inline message instead of a blank page.
                    activity.webView.loadDataWithBaseURL("", "讲义文件不存在，如需学习请重新下载。", "text/html", "UTF-8", "");
                }
            }
        }
    }
}
