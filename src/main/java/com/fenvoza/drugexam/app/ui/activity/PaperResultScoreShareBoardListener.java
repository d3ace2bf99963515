/*
 * When a platform is picked on the share board, shares a web link to it through the umeng social
 * SDK. SITE_URL serves as both the link and the description, ORG_NAME is the title and the app
 * icon is the thumbnail.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.fenvoza.drugexam.app.R;

class PaperResultScoreShareBoardListener implements ShareBoardlistener {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreShareBoardListener(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void onclick(SnsPlatform platform, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(this.paperResultScoreActivity.SITE_URL);
        web.setTitle(this.paperResultScoreActivity.ORG_NAME);
        web.setDescription(this.paperResultScoreActivity.SITE_URL);

        // The thumbnail comes from a local drawable resource. The chosen media picks the target
        // platform, and share results go to the activity's shareListener.
        web.setThumb(new UMImage(paperResultScoreActivity, R.drawable.icon));

        (new ShareAction(this.paperResultScoreActivity)).withMedia(web).setPlatform(media).setCallback(this.paperResultScoreActivity.shareListener).share();
    }
}
