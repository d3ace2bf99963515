/*
 * Handles taps on the download list, whose positions index AppContext.pendingTasks directly. A
 * finished task is removed from that shared list once its folder holds more than one file, and
 * message 1 then redraws the view. Any other task gets a three-button dialog. Its first button
 * pauses a running task or resumes a cancelled one, and the other two cancel the download or close
 * the dialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lidroid.xutils.http.HttpHandler;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;

/**
 * 下载列表点击事件监听器
 *
 */
class DownloadingItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Activity whose handler receives message 1 to redraw the list.
     */
    final DownloadingListActivity activity;

    DownloadingItemClickListener(DownloadingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取当前的下载对象
        final HttpHandler pendingTask = AppContext.pendingTasks.get(position);
        final DataRow item = (DataRow) pendingTask.getRequestCallBack().getUserTag();
        final HttpHandler.State state = pendingTask.getState();
        // Finished tasks get no dialog; a tap can only clear them from the list.
        if (state == HttpHandler.State.SUCCESS) {
            // 判断该目录下文件是否不止一个
            File downloadedDirectory = new File(AppConstants.ROOT_DIR + "/download/"
                    + item.getString("id"));
            int dirListLength = downloadedDirectory.listFiles().length;
            // A folder with 2 files clears the task, while one with 1 file leaves it listed, and
            // the tap does nothing.
            if (dirListLength > 1) {
                // 从队列中移除对象
                AppContext.pendingTasks.remove(pendingTask);
                // 更新视图
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            // 显示操作对话框
            final Dialog twoButtonDialog = UiHelper
                    .createResultDialog(activity, R.layout.dialog_three_button_vertical,
                            R.style.alertdialog_style_one, 0, null);
            Button button01 = (Button) twoButtonDialog
                    .findViewById(R.id.three_button_vertical_one);
            // The label is cleared first, so a state other than LOADING or CANCELLED leaves a
            // blank first button with no listener.
            button01.setText("");
            if (state == HttpHandler.State.LOADING) {// 正在下载，可暂停
                button01.setText("暂停");
                button01.setOnClickListener(new DialogCloseRefreshListener(
                        this, twoButtonDialog, pendingTask));
            } else if (state == HttpHandler.State.CANCELLED) {// 已暂停，可继续
                button01.setText("继续");
                button01.setOnClickListener(new DialogSubmitListener(this, twoButtonDialog, item,
                        position, pendingTask));
            }
            Button button02 = (Button) twoButtonDialog
                    .findViewById(R.id.three_button_vertical_two);
            button02.setText("取消下载");
            button02.setOnClickListener(new DialogDeleteItemListener(
                    this, twoButtonDialog, pendingTask, item));

            Button button03 = (Button) twoButtonDialog
                    .findViewById(R.id.three_button_vertical_three);
            button03.setText("关闭");
            button03.setOnClickListener(new DialogDismissListener(this, twoButtonDialog));
        }
    }

}
