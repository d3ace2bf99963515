/*
 * Handles the share load's messages on the UI thread. Every message first closes the progress
 * dialog. Message 1 shows a data error toast. Message 2 asks for runtime permissions on newer
 * systems, prepares the app icon as thumbnail, takes the link from the message text and opens a
 * share board for five platforms, whose clicks go to ShareBoardClickListener.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class ShareMessageHandler extends Handler {
    final MenuFragment menuFragment;

    ShareMessageHandler(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message, including unknown codes, so the dialog shown by
        // showLoadingAndLoad closes whatever the result code.
        menuFragment.progressDialog.dismiss();
        switch (msg.what) {

            case 1:
                UiHelper.showMessageToast(menuFragment.getActivity(), "获取数据出错");
                break;
            case 2:

                Log.i("Build.VERSION.SDK_INT",Build.VERSION.SDK_INT+"");

                // Runtime permission requests exist only from Android M on. The request does not
                // wait for the user's answer, so the board below opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    //打开权限
                    String[] mPermissionList = new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS
                    };

                    ActivityCompat.requestPermissions(menuFragment.getActivity(), mPermissionList, 123);

                }

                String[] msgArr;
                String url;
                String msgStr = (String) msg.obj;

                // Must be set before the board opens, because ShareBoardClickListener reads it
                // when a platform is picked.
                menuFragment.shareImage  = new UMImage(menuFragment.getActivity(), R.drawable.icon);

                // Example: "Intro L" splits into "Intro" and "L", so url is L; text with one
                // token, or none, falls back to the default link.
                if(StringUtil.isNotEmpty(msgStr)) {
                    msgArr = msgStr.split(" ");

                    url = msgArr.length > 1 ? msgArr[1] : "http://portal.example";

                }else {
                    url = "http://portal.example";
                }
                new ShareAction(menuFragment.getActivity()).setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setShareboardclickCallback(new ShareBoardClickListener(this, url))
                        .setCallback(menuFragment.shareListener).open();
        }
    }
}
