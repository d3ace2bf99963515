// Stand-in for Umeng U-Share's UMWeb (a share service, not served): a link to share.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    /**
     * The link, title, description and thumb are dropped, unlike in U-Share.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
