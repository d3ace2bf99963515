/*
 * Shares a web link to whichever platform is picked on the share board. It uses the link given by
 * the handler, plus the title, thumbnail and result listener kept on the menu fragment.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener {
    final ShareMessageHandler shareMessageHandler;
    private final String shareUrl;

    ShareBoardClickListener(ShareMessageHandler shareMessageHandler, String str) {
        this.shareMessageHandler = shareMessageHandler;
        this.shareUrl = str;
    }

    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The same shareTitle fills the link's title, its description and the accompanying text.
        UMWeb web = new UMWeb(this.shareUrl);

        web.setTitle(shareMessageHandler.menuFragment.shareTitle);
        web.setThumb(shareMessageHandler.menuFragment.shareImage);
        web.setDescription(shareMessageHandler.menuFragment.shareTitle);


        // Results go to the fragment's shareListener, which closes the progress dialog.
        new ShareAction(shareMessageHandler.menuFragment.getActivity()).setPlatform(share_media)
                .withText(shareMessageHandler.menuFragment.shareTitle).withMedia(web)
                .setCallback(shareMessageHandler.menuFragment.shareListener).share();
    }
}
