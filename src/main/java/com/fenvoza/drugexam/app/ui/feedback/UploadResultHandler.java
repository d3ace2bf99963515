/*
 * Finishes a log upload on the settings screen's thread. Message 1 shows a success toast and 2 a
 * failure toast, and each closes the progress dialog that UploadLogListener opened; other codes
 * are ignored.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadResultHandler extends Handler {
    final SettingFragment fragment;

    UploadResultHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                Toast.makeText(this.fragment.getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                this.fragment.progressDialog.dismiss();
                break;
            case 2:
                Toast.makeText(this.fragment.getActivity(), "上传日志失败，请稍后重试", Toast.LENGTH_SHORT).show();
                this.fragment.progressDialog.dismiss();
        }

    }
}
