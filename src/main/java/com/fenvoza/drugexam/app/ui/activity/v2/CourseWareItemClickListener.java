/*
 * Handles a tap on a courseware list row and branches on the activity's currentTab: tab 1 offers
 * video actions in a dialog, tab 2 opens a paper dialog, tab 3 shows the handout in the web view,
 * and any other tab opens the note editor. Before branching, it copies the row's Prop4 and ID
 * values into the activity's pendingNoteId and courseWareId, and the button listeners created here
 * read them later through parent.activity. For videos, the download record from CoursewareSync
 * decides which buttons appear and which listener each one gets. The logintype preference decides
 * whether streaming and downloading are offered at all.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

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

class CourseWareItemClickListener implements AdapterView.OnItemClickListener {

    final V2CourseWareListActivity activity;

    CourseWareItemClickListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // The adapter position is shifted by one to index dataList, so position 3 reads data row
        // 2; the same shifted index is passed to the play listeners as the item's list number.
        final DataRow dataSet = activity.dataList.getDataRow(position - 1);

        // This is stored on the shared activity rather than passed along because the play and
        // download listeners read parent.activity.pendingNoteId when they are clicked.
        activity.pendingNoteId = dataSet.getString("Prop4");
        activity.courseWareId = dataSet.getString("ID");
        // The list view's own Context is cast to Activity and used for preference reads and for
        // the download, online-play and delete listeners, while the dialogs themselves are built
        // on the list activity.
        final Activity activitynew = (Activity) parent.getContext();
        if (activity.currentTab == 1)// 单击视频播放
        {
            // An online login gets the full dialog: local play or download, online play, delete
            // and close. Otherwise, only a local-play dialog can appear.
            if ("online".equals(ConfigPrefs.getString2(activitynew, "logintype"))) {

                final Dialog twoButtonDialog_vertical = UiHelper.createResultDialog(
                        activity, R.layout.v2_dialog_three_button_vertical,
                        R.style.alertdialog_style_one, 0, null);
                Button thb_vertical_one = (Button) twoButtonDialog_vertical
                        .findViewById(R.id.three_button_vertical_one);

                // 检查本地是否有该文件
                final DataTable dt = CoursewareSync.queryDownloadInfo(dataSet
                        .getString("ID"));
                // A download record with iscomplete 1 means the video is fully on disk, so the
                // first button plays it locally. A partial record or no record makes it a download
                // button instead.
                if (dt.getRowCount() > 0) {
                    if (dt.getInt(0, "iscomplete") == 1) {
                        thb_vertical_one.setText(activity
                                .getText(R.string.v2_local_play));
                        thb_vertical_one.setOnClickListener(new LocalPlayClickListener(this,
                                twoButtonDialog_vertical, dataSet, dt, position - 1));
                    } else {
                        thb_vertical_one.setText(activity
                                .getText(R.string.v2_btn_download_online));
                        thb_vertical_one.setOnClickListener(new DownloadClickListener(this,
                                twoButtonDialog_vertical, dataSet, activitynew));
                    }
                } else {
                    thb_vertical_one.setText(activity
                            .getText(R.string.v2_btn_download_online));
                    thb_vertical_one.setOnClickListener(new DownloadClickListener(this,
                            twoButtonDialog_vertical, dataSet, activitynew));
                }

                Button thb_vertical_two = (Button) twoButtonDialog_vertical
                        .findViewById(R.id.three_button_vertical_two);
                thb_vertical_two.setText("在线播放");
                thb_vertical_two.setOnClickListener(new OnlinePlayClickListener(this,
                        twoButtonDialog_vertical, activitynew, dataSet, position - 1));

                Button thb_vertical_delete = (Button) twoButtonDialog_vertical
                        .findViewById(R.id.three_button_vertical_four);
                // Delete is hidden unless a completed download exists; the row-count test comes
                // first so getInt never reads row 0 of an empty table.
                if (dt.getRowCount() == 0 || dt.getInt(0, "iscomplete") == 0) {
                    thb_vertical_delete.setVisibility(View.GONE);
                }
                thb_vertical_delete.setText(activity.getResources().getString(
                        R.string.btn_delete));

                thb_vertical_delete
                        .setOnClickListener(new DeleteClickListener(this, twoButtonDialog_vertical, activitynew,
                                dataSet));

                // The third button only dismisses the dialog, leaving every setting unchanged.
                Button thb_vertical_cancel = (Button) twoButtonDialog_vertical
                        .findViewById(R.id.three_button_vertical_three);
                thb_vertical_cancel.setText("关闭");
                thb_vertical_cancel
                        .setOnClickListener(new DialogCloseListener(this, twoButtonDialog_vertical));
            } else // 离线登录
            {
                // 检查本地是否有该文件
                final DataTable dt = CoursewareSync.queryDownloadInfo(dataSet
                        .getString("ID"));
                // Offline, a video that is not fully downloaded cannot be played, so only a toast
                // is shown and no dialog is created.
                if (dt.getRowCount() == 0 || dt.getInt(0, "iscomplete") == 0) {
                    UiHelper.showToastResource(activity,
                            R.string.message_courseware_local_dn);

                } else {
                    final Dialog twoButtonDialog_local = UiHelper.createResultDialog(
                            activity, R.layout.v2_dialog_three_button_vertical,
                            R.style.alertdialog_style_one, 0, null);
                    Button thb_vertical_one = (Button) twoButtonDialog_local
                            .findViewById(R.id.three_button_vertical_one);
                    Button thb_vertical_two = (Button) twoButtonDialog_local
                            .findViewById(R.id.three_button_vertical_two);
                    // Online play is not offered in the offline dialog, so the second button is
                    // removed entirely.
                    thb_vertical_two.setVisibility(View.GONE);

                    if (dt.getRowCount() > 0) {
                        if (dt.getInt(0, "iscomplete") == 1) {
                            thb_vertical_one.setText(activity
                                    .getText(R.string.v2_local_play));
                            // LocalPlayListener builds the same play Intent as
                            // LocalPlayClickListener and also logs the media path.
                            thb_vertical_one.setOnClickListener(new LocalPlayListener(this, twoButtonDialog_local,
                                    dataSet, dt, position - 1));

                            Button thb_vertical_delete = (Button) twoButtonDialog_local
                                    .findViewById(R.id.three_button_vertical_four);
                            if (dt.getRowCount() == 0 || dt.getInt(0, "iscomplete") == 0) {
                                thb_vertical_delete.setVisibility(View.GONE);
                            }
                            thb_vertical_delete.setText(activity.getResources().getString(
                                    R.string.btn_delete));

                            // The offline delete chain, DeleteDialogClickListener then
                            // DeleteConfirmDialogListener, performs the same cleanup steps as the
                            // online DeleteClickListener chain.
                            thb_vertical_delete.setOnClickListener(new DeleteDialogClickListener(this, twoButtonDialog_local, activitynew,
                                    dataSet));

                            Button thb_vertical_cancel = (Button) twoButtonDialog_local
                                    .findViewById(R.id.three_button_vertical_three);
                            thb_vertical_cancel.setText(activity.getText(R.string.btn_cancle));
                            thb_vertical_cancel.setOnClickListener(new CancelDialogCloseListener(this,
                                    twoButtonDialog_local));

                        }
                    }
                }
            }

        } else if (activity.currentTab == 2)
        {
            // The row's name and paperid go to PaperManager together with the activity and its
            // refreshHandler, which lets the paper dialog report back to this screen.
            PaperManager.showPaperDialog(dataSet.getString("name"),
                    dataSet.getString("paperid"), activity,
                    activity.refreshHandler, 1);
        } else if (activity.currentTab == 3) // 单击教义数据
        {
            // Entering the handout detail view raises inDetailView and hides the bottom bar and
            // header before the web view is shown. The offline error path below restores only the
            // header.
            activity.inDetailView = true;
            activity.bottomView.setVisibility(View.GONE);
            activity.headLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            // A non-empty path means the courseware has been downloaded locally; the handout is
            // expected next to the video file.
            String jiaoyiPath = CoursewareSync.queryDownloadPath(dataSet
                    .getString("ID"));
            if (StringUtil.isEmpty(jiaoyiPath)) // 本地为空 先判断网络
            // 再判断是不是在线登录 在线则加载在线讲义 离线则提示本地没有
            {
                // With no network, a failure toast is shown and the web view is left as it is.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    UiHelper.showToastResource(activity,
                            R.string.message_net_fail);
                } else {
                    if ("online".equals(ConfigPrefs.getString2(
                            activity.context, "logintype"))) {
                        activity.showMaterialsView();
                        // The KEY query parameter is the user name followed by the courseware ID,
                        // encrypted through CryptoHelper. The logged URL below leaves KEY out.
                        String key = CryptoHelper.encryptString(
                                "YOUR_DES_KEY_PLACEHOLDER",
                                activity.userName + dataSet.getString("ID"));
                        activity.webView.loadUrl(AppConstants.COURSEWARE_HTML_URL
                                + "?UserName=" + activity.userName + "&KID="
                                + dataSet.getString("ID") + "&KEY=" + key);
                        Log.i("info", AppConstants.COURSEWARE_HTML_URL
                                + "?UserName=" + activity.userName + "&KID="
                                + dataSet.getString("ID"));
                    } else {
                        // Offline users cannot fetch the handout, so the header is shown again
                        // before the toast is raised.
                        activity.headLayout.setVisibility(View.VISIBLE);
                        UiHelper.showToastResource(activity,
                                R.string.message_courseware_local_jy);
                    }
                }
            } else {// 教义数据已经下载 直接显示
                activity.showMaterialsView();
                // The handout path is derived from the video path, for example a/b/Video.mp4
                // becomes a/b/Jy.html. replace() changes every occurrence of Video.mp4 in the
                // string.
                String html = jiaoyiPath.replace("Video.mp4", "Jy.html");
                if (FileUtils.exists(html)) {
                    String indexFile = FileUtils.readText(new File(html));
                    // A handout without the import_index marker is treated as a single image and
                    // gets a wide viewport so the page scales it to the screen.
                    if (!indexFile.contains("import_index")) {// 单张图片 图片自动缩放显示
                        activity.webView.getSettings().setUseWideViewPort(true);
                    }
                    activity.webView.loadUrl("file://" + html);
                } else {
                    // When the html file is missing, an inline text message asking for a fresh
                    // download is rendered in its place.
                    activity.webView
                            .loadDataWithBaseURL("", "讲义文件不存在，如需学习请重新下载。",
                                    "text/html", "UTF-8", "");
                }
            }

        } else // 单击笔记
        {
            // Any tab other than 1 to 3 is the notes tab. Online users get the note editor;
            // offline users only get a toast.
            if ("online".equals(ConfigPrefs.getString2(activity.context,
                    "logintype"))) {
                // The note for this user and courseware is requested first. Then the list header
                // and bottom bar are hidden and an empty editor is shown, and fromNoteView and
                // inDetailView mark that the editor is open.
                activity.fetchNote(
                        activity.userName, activity.courseWareId);
                activity.showMaterialsView();
                activity.headLayout.setVisibility(View.GONE);
                activity.bottomView.setVisibility(View.GONE);
                activity.noteEditView.setVisibility(View.VISIBLE);
                activity.noteEditText.setText("");
                activity.noteEditText.setHint("请输入笔记");
                activity.fromNoteView = true;
                activity.inDetailView = true;
            } else {
                Toast.makeText(activity.context, "请在线登录", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

}
