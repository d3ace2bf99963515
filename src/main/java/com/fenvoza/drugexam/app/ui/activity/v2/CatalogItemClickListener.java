/*
 * Handles a tap on the course catalog list of V2LocalPlayActivity. When the activity's finished
 * flag is set, an online login saves the current position, resolves the row's play URL and
 * restarts the player on it. Other logins play the row's completed download from its stored path.
 * Independently of that flag, syncEnabled pauses playback and opens the exam-point detail for the
 * tapped row. Both restarts release mediaPlayer and call surfaceCreated, so the player is rebuilt
 * rather than reused.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

class CatalogItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final V2LocalPlayActivity activity;

    CatalogItemClickListener(V2LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int i,
            long l) {
        if (activity.finished) {
            DataRow clickedRow = (DataRow) parent.getItemAtPosition(i);
            if("online".equals(ConfigPrefs.getString2(activity,"logintype"))){
                if (activity.mediaPlayer == null)
                    return;
                // Progress is saved only when flag is not "1" and this is not the first play; the
                // position and duration are read from the old player before it is released.
                if (!"1".equals(activity.flag)
                        && activity.mediaPlayer != null && !activity.firstPlay)
                    CoursewarePlayHelper.saveAndReleasePlayer(activity,
                            activity.mediaPlayer, activity.videoInfo.getCatalogId(),
                            activity.mediaPlayer.getCurrentPosition(),
                            activity.mediaPlayer.getDuration());
                // pointList is read at i - 1 while the adapter is read at i, so list position 1
                // maps to pointList row 0.
                DataRow datarow = activity.pointList.getDataRow(i - 1);
                activity.selectItem(i - 1);
                String courseId = datarow.getString("id");
                ConfigPrefs.putStringLogged(activity, "courseId",courseId);
                String playUrl = clickedRow.getString("playurl");
                // URLs that already start with rtsp or http are used as they are; anything else is
                // decrypted first.
                if (!playUrl.startsWith("rtsp") && !playUrl.startsWith("http")) {
                    playUrl = CryptoHelper.decryptString("PLACEHOLDER_DECRYPT_KEY",playUrl);
                    Log.i("info", playUrl);
                }
                String osVersion = DeviceInfo.getOsVersion();
                // 系统主版本号不大于 3 时改用 http 播放
                if (!StringUtil.isEmpty(osVersion))
                    try {
                        // The text before the first dot is parsed, so "10" reads as 10. A non-numeric
                        // version is swallowed and the URL is kept.
                        int majorVersion = Integer.parseInt(osVersion.split("\\.")[0]);
                        // Example: version "2.3.6" gives 2, so every "rtsp" becomes "http" and
                        // "7070" becomes "7088"; "4.4" gives 4 and leaves the URL untouched.
                        if (majorVersion <= 3) {
                            playUrl = playUrl.replace("rtsp", "http");
                            playUrl = playUrl.replace("7070", "7088");
                        }
                    } catch (Exception e) {
                    }
                // An empty URL only shows a toast; the current player is left as it was.
                if (StringUtil.isEmpty(playUrl))
                    UiHelper.showMessageToast(activity,
                            "视频路径有误，请联系管理员!");
                else {
                    activity.videoInfo.setPath(playUrl);
                    activity.videoInfo.setCatalogId(clickedRow.getString("catalogid"));
                    activity.videoInfo.setId(clickedRow.getString("id"));
                    activity.videoInfo.setName(clickedRow.getString("videoname"));
                    activity.videoInfo.setIndex(i);
                    // The pending hide task is cancelled and the player released before flag is
                    // reset to "0" and the surface setup runs again; without network the player
                    // stays released and only a toast is shown.
                    activity.handler.removeCallbacks(activity.hideControlsTask);
                    activity.mediaPlayer.release();
                    activity.flag = "0";
                    if (NetworkUtil.isNetworkAvailable(activity))
                        activity.surfaceCreated(activity.surfaceHolder);
                    else
                        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }else{//本地播放
                // Local play needs a download record for the row id with iscomplete 1; no record,
                // or iscomplete 0, shows the not-downloaded toast and stops.
                DataTable datatable = CoursewareSync.queryDownloadInfo(clickedRow.getString("id"));
                if(datatable.getRowCount() == 0){
                    UiHelper.showToastResource(activity,R.string.message_courseware_local_dn);
                    return;
                }else{
                    if(datatable.getInt(0,"iscomplete") == 0){
                        UiHelper.showToastResource(activity,R.string.message_courseware_local_dn);
                        return;
                    }
                }
                if(datatable.getRowCount() > 0){
                    if(datatable.getInt(0,"iscomplete") == 1){
                        // The new ArticleInfo starts at time 0 and replaces videoInfo;
                        // localVideoPath and localPlayFlag "Y" are set before surfaceCreated
                        // rebuilds the player.
                        ArticleInfo articleinfo = new ArticleInfo();
                        articleinfo.setName(clickedRow.getString("name"));
                        articleinfo.setPath(datatable.getString(0,"path"));
                        articleinfo.setStartTime(0L);
                        articleinfo.setCatalogId(clickedRow.getString("catalogid"));
                        articleinfo.setIndex(i);
                        articleinfo.setId(clickedRow.getString("ID"));
                        activity.videoInfo = articleinfo;
                        activity.localVideoPath = datatable.getString(0,"path");
                        activity.localPlayFlag = "Y";
                        // change player
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                        activity.mediaPlayer.release();
                        activity.flag = "0";
                        activity.surfaceCreated(activity.surfaceHolder);
                    }
                }
            }
        }
        // This block runs whether or not finished is set: auto play is turned off, a playing video
        // is paused, and the row at i - 1 supplies pendingUrl and pointTitle for
        // loadExamPointDetail.
        if (activity.syncEnabled) {
            activity.autoPlayEnabled = false;
            if (activity.isPlaying)
                activity.pausePlayback();
            DataRow datarow = activity.pointList.getDataRow(i - 1);
            activity.pendingUrl = datarow.getString("id");
            activity.pointTitle = datarow.getString("name");
            activity.examPointViewLayout.setVisibility(View.VISIBLE);
            activity.loadExamPointDetail(activity.userName, activity.pendingUrl);
        }
    }
}
