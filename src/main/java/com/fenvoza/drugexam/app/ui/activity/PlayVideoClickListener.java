/*
 * Streams a courseware from the online dialog. After closing the dialog it requires prop3 to be 1
 * and checks the play_use2g setting against the network type, showing a one-button prompt when
 * playing is not allowed. Otherwise it gets the stored address from CoursewarePlayHelper and
 * decrypts it unless it already begins with rtsp or http. For OS major versions 3 and below it
 * rewrites the address. It then opens MediaPlayerActivity with an ArticleInfo holding the address,
 * courseId, item ID and position.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

class PlayVideoClickListener implements View.OnClickListener {
    final CoursewareItemClickListener parent;
    /**
     * Dialog to close, tapped row, the Activity used for toasts and settings, and the list
     * position forwarded to the player.
     */
    private final Dialog twoButtonDialog; private final DataRow item; private final Activity activity; private final int position;

    PlayVideoClickListener(final CoursewareItemClickListener parent, Dialog twoButtonDialog, DataRow item, Activity activity, int position) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
        this.item = item;
        this.activity = activity;
        this.position = position;
        }

    @Override
    public void onClick(View v) {
        // 隐藏下载对话框
        twoButtonDialog.dismiss();
        // Any prop3 value other than 1, including null, shows a toast and stops.
        if(!"1".equals(item.getString("prop3"))){
            UiHelper.showToastResource(activity,R.string.message_courseware_not_provide_play);
            return;
        }

        // 是否允许在当前网络下播放
        String status = ConfigPrefs.getString2(activity, "play_use2g");
        // 设置中未允许在当前网络下播放时，弹出提示
        if (NetworkUtil.getNetworkType(activity)!=1&&(StringUtil.isEmpty(status)||"N".equals(status))) {
            // 显示提示框
            final Dialog oneWordDialog = UiHelper.createResultDialog(parent.activity,
                    R.layout.dialog_one_word_one_button, R.style.alertdialog_style_one, 0, null);
            // Reached when the network type is not 1 and play_use2g is empty or N; type 0 with the
            // setting Y skips this and plays.
            TextView tv = (TextView) oneWordDialog
                    .findViewById(R.id.one_word_tips_text);
            tv.setText(R.string.message_setting_not_allow_play);
            View button = oneWordDialog
                    .findViewById(R.id.one_word_tips_button);
            button.setOnClickListener(new PlayPromptDismissListener(this,
                    oneWordDialog));
        } else {
            // Whatever the helper returns for the item ID is treated as the video address from
            // here on.
            String videoString =CoursewarePlayHelper.getCoursewareLength(item
                    .getString("ID"));

            // 在线观看
            if (!videoString.startsWith("rtsp")
                    && !videoString.startsWith("http")) {
                // A value not already starting with rtsp or http is decrypted with CryptoHelper
                // and the fixed key, and the plain result is logged.
                videoString = CryptoHelper
                        .decryptString(
                                "REPLACE_WITH_24_CHAR_KEY",
                                videoString);

                Log.i("info", videoString);
            }
                    // 系统主版本号不高于3时改用http地址和端口
                    String osVersion = DeviceInfo.getOsVersion();
                    // The major version is taken from the text before the first dot. For "2.3.7" that
                    // is 2, so rtsp becomes http and 7070 becomes 7088. A non-digit first
                    // character throws, the exception is swallowed, and the URL stays as it is.
                    if (!StringUtil.isEmpty(osVersion)) {
                       try {
                           int i = Integer.parseInt(osVersion.split("\\.")[0]);
                           if (i <= 3) {
                               // replace changes every occurrence, so each rtsp and each 7070
                               // anywhere in the string is swapped.
                               videoString = videoString.replace("rtsp",
                                       "http");
                               videoString = videoString.replace("7070",
                                       "7088");
                           }
                       } catch (Exception e) {

                       }
                    }

                    // 通过URL播放视频
                    if (StringUtil.isEmpty(videoString)) {
                        // An empty address shows a toast instead of opening the player.
                        UiHelper.showMessageToast(activity,
                                "视频路径有误，请联系管理员!");
                    } else {
                        // Unlike the downloaded-play listeners, no title or update time is set;
                        // the address goes in the author field.
                        ArticleInfo article = new ArticleInfo();
                        article.setAuthor(videoString);
                        article.setBody(parent.activity.courseId);
                        article.setRemark(item.getString("ID"));
                        article.setLevel(position);

                        Intent intent = new Intent(parent.activity,
                                MediaPlayerActivity.class);
                        intent.putExtra("videoInformation", article);
                        // The activity's whole courseware table goes along with the chosen
                        // position, as in the downloaded-play listeners.
                        intent.putExtra("coursewareDt",
                                parent.activity.coursewareTable);
                        parent.activity.startActivity(intent);
                        parent.activity.overridePendingTransition(
                                R.anim.activity_in, R.anim.activity_out);
                    }
                }
        }
    }
