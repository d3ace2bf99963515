/*
 * Receives relogin results for the question screen: code 200 logs success and resets
 * AppContext.sessionId, and code 2 shows a long failure toast.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;

class ReloginHandler extends Handler
{
  final QuestionActivity activity;
  
  ReloginHandler(QuestionActivity activity) {
    this.activity = activity;
  }
  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 200:
      Log.e("QuestionActivity", "重新登录成功");

      // QuestionHandler sends the user to relogin while sessionId is "1", so "0" lets the next
      // submit reach the confirmation dialog.
      AppContext.sessionId = "0";
      break;
    case 2:
      Toast.makeText(this.activity, "登录失败", Toast.LENGTH_LONG).show();
    }
  }
}
