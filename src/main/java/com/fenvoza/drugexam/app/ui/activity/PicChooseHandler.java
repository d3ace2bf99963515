/*
 * Handles picture chooser messages by what code: 0 shows a short toast about the selection limit,
 * and 1 saves the selected images. Other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PicChooseHandler extends Handler
{
  final PicChooseActivity activity;
  
  PicChooseHandler(PicChooseActivity activity) {
    this.activity = activity;
  }
  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 0:
      Toast.makeText(this.activity, "最多选择3张图片", 400).show();
      break;
    case 1:
      this.activity.saveSelectedImages();
    }
  }
}
