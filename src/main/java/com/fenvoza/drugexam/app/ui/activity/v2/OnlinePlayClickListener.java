/*
 * Online-play button of the courseware dialog. After closing the dialog, it blocks playback on any
 * network type other than 1 unless the play_use2g preference allows it, and shows a one-button
 * notice in that case. Otherwise it asks CoursewarePlayHelper for the video path of the row's ID.
 * An empty result gives an error toast. A non-empty result is packed into an ArticleInfo with the
 * note id, ID, title and list position, and V2MediaPlayActivity is started with it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

class OnlinePlayClickListener implements android.view.View.OnClickListener {

    final CourseWareItemClickListener parent;
    private final Dialog dialog;
    private final Activity activity;
    private final DataRow row;
    private final int position;

    OnlinePlayClickListener(CourseWareItemClickListener parent, Dialog dialog, Activity activity, DataRow row, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.activity = activity;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String isfreon2g = ConfigPrefs.getString2(activity,
                "play_use2g");
        // Network type 1 always passes. Any other type needs play_use2g to be non-empty and not N,
        // so an unset preference blocks playback.
        if (NetworkUtil.getNetworkType(activity) != 1
                && (StringUtil.isEmpty(isfreon2g) || "N"
                .equals(isfreon2g)))// (2G/3G)
        {// 不允许播放

            // The notice dialog is built on the list activity, and its single button only
            // dismisses it.
            final Dialog tips1 = UiHelper.createResultDialog(parent.activity,
                    R.layout.dialog_one_word_one_button,
                    R.style.alertdialog_style_one, 0, null);
            ((TextView) tips1.findViewById(R.id.one_word_tips_text))
                    .setText(R.string.message_setting_not_allow_play);
            tips1.findViewById(R.id.one_word_tips_button)
                    .setOnClickListener(new PlayDismissListener(this,
                            tips1));
        } // 播放视频
        else {

            String path = CoursewarePlayHelper
                    .getCoursewareLength(row.getString("ID"));// 在线播放视频

            Log.e("CourseWareList", "path" + path);
            // An empty path from CoursewarePlayHelper stops here with a toast, so the player never
            // starts without a path.
            if (StringUtil.isEmpty(path)) {
                UiHelper.showMessageToast(activity,
                        "视频路径有误，请联系管理员!");
            } else {
                // Unlike the local-play listeners, no update time is set here, and the extras
                // below carry only paperID and isPlan.
                ArticleInfo articlenew = new ArticleInfo();
                articlenew.setAuthor(path); // author为播放路径
                articlenew.setBody(parent.activity.pendingNoteId);
                articlenew.setRemark(row.getString("ID")); // Remark为课件的ID
                articlenew.setTitle(row.getString("name")); // Title为课件的title
                articlenew.setLevel(position);

                Intent it1 = new Intent(parent.activity,
                        V2MediaPlayActivity.class);
                it1.putExtra("videoInformation", articlenew);
                it1.putExtra("paperID", row.getString("paperid"));
                it1.putExtra("isPlan", "N");
                parent.activity.startActivity(it1);
                // The enter and exit animations are set right after startActivity so that they
                // apply to this transition.
                parent.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }

    }

}
