// Stand-in for Umeng U-Share's UMImage (a share service, not served).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Drops the image, which U-Share's UMImage keeps.
     */
    public UMImage(Context context, int resId) {
    }
}
