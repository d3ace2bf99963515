/*
 * Handles a tap on a catalog entry in V2MediaPlayActivity and, depending on the activity's mode
 * flags, either switches the video being played or opens a chapter's questions. With an online
 * login, video mode saves progress of the unfinished current video, records the new course id and
 * resolves the play URL, decrypting and rewriting it as needed. It then fills currentCourseware
 * from the tapped row and plays if the network is up. Any other login type plays a fully
 * downloaded local file, or shows a toast and returns. Exercise mode pauses any video and loads
 * the chapter's questions, and both branches can run on one tap.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 目录项点击
 */
class CatalogItemClickListener2 implements AdapterView.OnItemClickListener {
    private final V2MediaPlayActivity activity;
    CatalogItemClickListener2(V2MediaPlayActivity a) { activity = a; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int item, long timestamp) {
        if (activity.isVideoMode) {
            DataRow clickedRow = (DataRow) parent.getItemAtPosition(item);
            if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
                // Progress is saved only when the current video is neither flagged finished ("1")
                // nor completed, using the seek bar's position and max as the played and total
                // times.
                if (!"1".equals(activity.finishedFlag) && !activity.playCompleted) {
                    Log.e("V2Mediaplayer", "time&totalTime=" + activity.seekBar.getProgress() + "=" + activity.seekBar.getMax());
                    CoursewarePlayHelper.saveAndStopVideo(activity, activity.videoView, activity.currentCourseware.getCatalogId(), activity.seekBar.getProgress(), activity.seekBar.getMax());
                }
                // catalogList is indexed one behind the adapter position: a tap at item 3 reads
                // catalogList row 2 and selects catalog 2, while clickedRow comes from the adapter
                // at item 3.
                DataRow prevRow = activity.catalogList.getDataRow(item - 1);
                activity.selectCatalog(item - 1);
                String courseId = prevRow.getString("id");
                // The course id of that row is stored under "courseId" before any playback starts.
                ConfigPrefs.putStringLogged(activity, "courseId", courseId);
                String playUrl = clickedRow.getString("playurl");
                // 非 rtsp/http 开头的地址需先解密
                if (!playUrl.startsWith("rtsp") && !playUrl.startsWith("http")) {
                    playUrl = CryptoHelper.decryptString("PLACEHOLDER_DECRYPT_KEY", playUrl);
                    Log.i("info", playUrl);
                }
                // On devices whose OS major version is 3 or less, the URL is rewritten. For
                // example, "2.3" parses to 2 and is rewritten. The text before the first dot is
                // parsed, and a non-digit makes parseInt throw, which leaves the URL unchanged.
                String osVersion = DeviceInfo.getOsVersion();
                if (!StringUtil.isEmpty(osVersion)) {
                    try {
                        if (Integer.parseInt(osVersion.split("\\.")[0]) <= 3) {
                            // Both replacements change every occurrence in the URL, so "rtsp" or
                            // "7070" anywhere in the address is rewritten, not only the scheme and
                            // port.
                            playUrl = playUrl.replace("rtsp", "http");
                            playUrl = playUrl.replace("7070", "7088");
                        }
                    } catch (Exception e) { }
                }
                // An empty URL stops the switch with a message; currentCourseware, timerRunnable
                // and finishedFlag are left as they were.
                if (StringUtil.isEmpty(playUrl)) {
                    UiHelper.showMessageToast(activity, "视频路径有误，请联系管理员!");
                } else {
                    // currentCourseware is filled before playVideo, so later progress saves use
                    // the new catalog id; index stores the adapter position, not the catalogList
                    // row.
                    activity.currentCourseware.setPath(playUrl);
                    activity.currentCourseware.setCatalogId(clickedRow.getString("catalogid"));
                    activity.currentCourseware.setId(clickedRow.getString("id"));
                    activity.currentCourseware.setName(clickedRow.getString("videoname"));
                    activity.currentCourseware.setIndex(item);
                    // The timer is removed and finishedFlag reset to "0", so the new video starts
                    // as unfinished.
                    activity.handler.removeCallbacks(activity.timerRunnable);
                    activity.finishedFlag = "0";
                    // Without a network the courseware fields are already switched but nothing
                    // plays; only a toast is shown.
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        activity.playVideo(playUrl);
                    } else {
                        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Non-online logins play from local storage, and the download record for the
                // tapped row's id decides whether a file exists.
                DataTable downloadInfo = CoursewareSync.queryDownloadInfo(clickedRow.getString("id"));
                // An empty record or iscomplete of 0 shows the not-downloaded toast and returns,
                // skipping the exercise branch; iscomplete of 1 plays the stored path; any other
                // non-zero value does nothing here.
                if (downloadInfo.getRowCount() != 0 && downloadInfo.getInt(0, "iscomplete") != 0) {
                    if (downloadInfo.getRowCount() > 0 && downloadInfo.getInt(0, "iscomplete") == 1) {
                        ArticleInfo courseware = activity.currentCourseware;
                        courseware.setName(clickedRow.getString("name"));
                        courseware.setPath(downloadInfo.getString(0, "path"));
                        // Local playback starts at position 0, and localFlag is set to "Y" before
                        // playVideo.
                        courseware.setPosition(0L);
                        courseware.setCatalogId(clickedRow.getString("catalogid"));
                        courseware.setIndex(item);
                        courseware.setId(clickedRow.getString("ID"));
                        activity.localFlag = "Y";
                        activity.handler.removeCallbacks(activity.timerRunnable);
                        activity.finishedFlag = "0";
                        activity.playVideo(downloadInfo.getString(0, "path"));
                    }
                } else {
                    UiHelper.showToastResource(activity, R.string.message_courseware_local_dn);
                    return;
                }
            }
        }
        // Exercise mode pauses any video, resets the play button icon and stops progress updates
        // before switching to the chapter.
        if (activity.isExerciseMode) {
            activity.videoPlaying = false;
            if (activity.videoView != null) {
                activity.videoView.pause();
                ((ImageButton) activity.findViewById(R.id.mediaplayer_play)).setImageResource(R.drawable.video_play);
                activity.handler.removeCallbacks(activity.progressRunnable);
            }
            activity.videoPlaying = false;
            // The chapter is again read at item - 1 in catalogList; its id and name are kept on
            // the activity and the chapter layout is shown before its questions load for the
            // current account.
            DataRow chapterRow = activity.catalogList.getDataRow(item - 1);
            activity.selectedChapterId = chapterRow.getString("id");
            activity.selectedChapterName = chapterRow.getString("name");
            activity.chapterLayout.setVisibility(View.VISIBLE);
            activity.loadQuestions(activity.account, activity.selectedChapterId);
        }
    }
}
