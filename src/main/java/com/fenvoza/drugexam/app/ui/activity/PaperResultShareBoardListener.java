package com.fenvoza.drugexam.app.ui.activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.fenvoza.drugexam.app.R;

/**
 * Builds a web link card for the platform picked on the share board and shares it.
 */
class PaperResultShareBoardListener implements ShareBoardlistener {
    final PaperResultActivity paperResultActivity;

    PaperResultShareBoardListener(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void onclick(SnsPlatform platform, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(this.paperResultActivity.SITE_URL);
        web.setTitle(this.paperResultActivity.ORG_NAME);
        // The description reuses the site URL.
        web.setDescription(this.paperResultActivity.SITE_URL);
        web.setThumb(new UMImage(paperResultActivity, R.drawable.icon));

        (new ShareAction(this.paperResultActivity)).withMedia(web).setPlatform(media).setCallback(this.paperResultActivity.shareListener).share();
    }
}
