/*
 * Closes the menu fragment's progress dialog when a share finishes, fails or is cancelled; the
 * start of a share changes nothing.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

class ShareResultListener implements UMShareListener {
    final MenuFragment menuFragment;

    ShareResultListener(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public void onResult(SHARE_MEDIA platform) {
        // The same close call runs on all three outcomes, so the dialog is cleared whichever way
        // the share ends.
        SocializeUtils.safeCloseDialog(menuFragment.progressDialog);
    }

    public void onError(SHARE_MEDIA platform, Throwable t) {
        SocializeUtils.safeCloseDialog(menuFragment.progressDialog);
    }

    public void onCancel(SHARE_MEDIA platform) {
        SocializeUtils.safeCloseDialog(menuFragment.progressDialog);
    }

    public void onStart(SHARE_MEDIA share_media) {
    }
}
