// Stand-in for Umeng U-Share's SHARE_MEDIA (a share service, not served): the platforms named.
package com.umeng.socialize.bean;

/**
 * U-Share's enum names many more platforms, such as SINA.
 */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE }
