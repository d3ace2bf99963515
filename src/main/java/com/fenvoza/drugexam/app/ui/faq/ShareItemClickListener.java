/*
 * Share-board callback that builds a web share from the owner's siteUrl and appName, with the app
 * icon as thumbnail. It sends the share to the chosen platform, with the owner's shareListener as
 * the callback.
 */
package com.fenvoza.drugexam.app.ui.faq;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.fenvoza.drugexam.app.R;

class ShareItemClickListener implements ShareBoardlistener {
   ShareItemClickListener(MenuFragment owner) {
      this.owner = owner;
   }

   final MenuFragment owner;

   public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
      UMWeb web = new UMWeb(owner.siteUrl);
      web.setTitle(owner.appName);
      // The description is the same siteUrl string as the link itself.
      web.setDescription(owner.siteUrl);
      web.setThumb(new UMImage(owner.getActivity(), R.drawable.icon));
      new ShareAction(owner.getActivity()).withMedia(web).setPlatform(media)
            .setCallback(owner.shareListener).share();
   }
}
