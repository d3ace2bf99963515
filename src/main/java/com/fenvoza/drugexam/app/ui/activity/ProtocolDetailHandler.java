/*
 * Applies background results to the form screen on the handler's thread, keyed by msg.what. Codes
 * 1 and 2 hide loading and call onLoaded, with 1 also showing the submit button. Codes 3, 4 and 5
 * hide loading and show a toast. Codes 8 and 16 open a relogin dialog tied to reloginHandler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

class ProtocolDetailHandler extends Handler
{
  final ProtocolDetailActivity activity;
  
  ProtocolDetailHandler(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.submitButton.setVisibility(View.VISIBLE);
      this.activity.onLoaded();
      break;
    case 2:
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.onLoaded();
      break;
    case 3:
      this.activity.loadingView.setVisibility(View.GONE);
      Toast.makeText(this.activity, 
        "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
      // After a network error, submission is re-enabled only while status is "N".
      if (this.activity.status.equals("N")) this.activity.submitButton.setEnabled(true);
      break;
    case 4:
      this.activity.loadingView.setVisibility(View.GONE);
      // Codes 4, 5, 8 and 16 cast msg.obj to String, so senders must attach the message text
      // there.
      Toast.makeText(this.activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
      this.activity.onRequestFailed();
      break;
    case 5:
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.submitButton.setEnabled(true);
      Toast.makeText(this.activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
      break;
    case 16:
      // Code 16 passes 9 and code 8 passes 7 to the dialog as the code reloginHandler will
      // receive.
      UiHelper.showReloginDialog(this.activity, (String)msg.obj, this.activity.reloginHandler, 9);
      break;
    case 8:
      UiHelper.showReloginDialog(this.activity, (String)msg.obj, this.activity.reloginHandler, 7); }
  }
}
