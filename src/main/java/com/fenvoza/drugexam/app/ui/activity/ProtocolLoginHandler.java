/*
 * Acts on login outcomes for the form screen: what 9 submits the form, what 7 runs login again and
 * what 2 shows a long failure toast. Other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProtocolLoginHandler extends Handler
{
  final ProtocolDetailActivity activity;
  
  ProtocolLoginHandler(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 9:
      this.activity.submitForm();
      break;
    case 2:
      Toast.makeText(this.activity, "登录失败", Toast.LENGTH_LONG).show();
      break;
    case 7:
      this.activity.login();
    }
  }
}
