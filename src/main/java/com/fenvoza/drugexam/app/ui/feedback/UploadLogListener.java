/*
 * Starts an error-log upload from settings. It shows a cancelable progress dialog and reads the
 * log file under AppConstants.ROOT_DIR. If the file is empty it closes the dialog at once;
 * otherwise it hands the text to UploadLogThread, whose result reaches UploadResultHandler.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;

class UploadLogListener implements View.OnClickListener {

    final SettingFragment fragment;

    UploadLogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Stored on the fragment so that UploadResultHandler can dismiss it when the upload ends.
        this.fragment.progressDialog = ProgressDialog.show(this.fragment.getActivity(), null, "正在上传，请稍后...", true, true);
        String content = FileUtils.readText(AppConstants.ROOT_DIR + "/errorlog/log.txt");
        if(StringUtil.isEmpty(content)) {
            //没有错误日志。
            Toast.makeText(this.fragment.getActivity(), "错误信息已成功传至服务器", Toast.LENGTH_SHORT).show();
            this.fragment.progressDialog.dismiss();
        } else {
            new UploadLogThread(this, content).start();
        }
    }
}
