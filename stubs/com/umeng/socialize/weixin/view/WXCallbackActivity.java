// Stand-in for Umeng U-Share's WXCallbackActivity (a share service, not served): the WeChat
// callback screen, with nothing to receive.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
