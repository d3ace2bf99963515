/*
 * Player error callback for V2MediaPlayActivity: it logs what and extra and drops the failed
 * player by nulling mediaPlayer. With network available it starts videoPath again through
 * playVideo; without network it only shows a toast. It returns false.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.widget.Toast;

import cn.dolit.media.player.IMediaPlayer;

import com.fenvoza.android.net.NetworkUtil;

class MediaPlayErrorListener implements IMediaPlayer.OnErrorListener
{
    final V2MediaPlayActivity activity;
    
    MediaPlayErrorListener(V2MediaPlayActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public boolean onError(IMediaPlayer imediaplayer, int i, int j)
    {
        Log.i("info", (new StringBuilder("onError:what=")).append(i).append(" extra=").append(j).toString());
        // mediaPlayer is cleared before the retry, so code that checks it for null treats the
        // player as gone.
        activity.mediaPlayer = null;
        // 重新启动播放
        if (NetworkUtil.isNetworkAvailable(activity))
        {
            Log.e("V2MediaPlayActivity", (new StringBuilder("doStart videoPath=:")).append(activity.videoPath).toString());
            activity.playVideo(activity.videoPath);
        }
        else
        {
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
