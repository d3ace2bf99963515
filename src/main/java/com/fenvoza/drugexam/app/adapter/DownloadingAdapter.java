/*
 * Lists download tasks held in the shared AppContext.pendingTasks, so the table passed to the
 * constructor is never read and the rows follow that shared list. For each task, getView takes the
 * DataRow stored as the callback's user tag, reads its id, and measures video.zip under
 * ROOT_DIR/download/<id>. It compares that length with the total size saved in ConfigPrefs under
 * the same id to fill the size, percent, progress bar and state text. Sizes are read at draw time,
 * so rows change only when the list redraws.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

import java.io.File;

/**
 * @function 下载中列表适配器
 */
public class DownloadingAdapter extends BaseAdapter {
	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;
	
	public DownloadingAdapter(Activity activity, DataTable tables, int itemLayout) {
		this.itemLayout = itemLayout;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// The count follows the shared pendingTasks list, which changes outside this adapter, so
		// the list must be notified after tasks are added or removed.
		return AppContext.pendingTasks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadingViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new DownloadingViewHolder();
			convertView = inflater.inflate(itemLayout, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.downloading_list_item_title);
			viewHolder.stateView = (TextView) convertView.findViewById(R.id.downloading_list_item_state);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.downloading_list_item_size);
			viewHolder.percentView = (TextView) convertView.findViewById(R.id.downloading_list_item_percent);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.downloading_list_item_progressbar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DownloadingViewHolder) convertView.getTag();
		}
		HttpHandler task = AppContext.pendingTasks.get(position);
		// The callback's user tag must be a DataRow carrying id and name; any other type fails the
		// cast.
		DataRow row = (DataRow) task.getRequestCallBack().getUserTag();
		String id = row.getString("id");
		// 下载文件的实时长度
		File file = new File(AppConstants.ROOT_DIR + "/download/" + id + "/video.zip");
		// File.length returns 0 while the file does not exist yet, so a task that has not started
		// writing shows 0.00M.
		long currentLength = file.length();
		// 总大小
		long totalSize = ConfigPrefs.getLong(activity, id + "");
		StringBuilder sizeStr = new StringBuilder();
		String currentSizeStr = "";
		HttpHandler.State state = task.getState();
		// A saved total of 0 or -1 is treated as unknown, so the row shows zero sizes and 文件异常
		// whatever the task state is.
		if (totalSize == 0 || totalSize == -1) {
			viewHolder.percentView.setText("0%");
			viewHolder.sizeView.setText("0.00M/0.00M");
			viewHolder.stateView.setText("文件异常");
			viewHolder.progressBar.setProgress(0);
		} else {
			// Converts bytes to megabytes with two decimals, e.g. 5242880 bytes gives "5.00M".
			String totalSizeStr = String.format("%.2fM", totalSize / 1024. / 1024);
			currentSizeStr = String.format("%.2fM", currentLength / 1024. / 1024);
			sizeStr.append(currentSizeStr).append("/").append(totalSizeStr);
			viewHolder.sizeView.setText(sizeStr.toString());
			if (state == HttpHandler.State.STARTED) {
				viewHolder.percentView.setText("0%");
				viewHolder.stateView.setText("正在获取");
				viewHolder.progressBar.setProgress(0);
			} else if (state == HttpHandler.State.SUCCESS) {
				viewHolder.percentView.setText("100%");
				viewHolder.progressBar.setProgress(100);
				File videoFile = new File(AppConstants.ROOT_DIR + "/download/" + id);
				// After the download succeeds, more than one entry in the id folder (the zip plus
				// extracted content) counts as finished; a single entry means unzipping is still
				// in progress.
				if (videoFile.listFiles().length > 1) {
					viewHolder.stateView.setText("下载完成");
					viewHolder.sizeView.setText("  --");
				} else {
					viewHolder.stateView.setText("正在解压");
					viewHolder.sizeView.setText(totalSizeStr + "/" + totalSizeStr);
				}
			} else if (state == HttpHandler.State.CANCELLED) {
				viewHolder.stateView.setText("下载暂停");
				// Percent is truncated toward zero: 2621440 of 5242880 bytes gives 0.5 × 100 = 50.
				int percent = (int) ((currentLength * 1.0 / (totalSize * 1.0)) * 100);
				viewHolder.percentView.setText(percent + "%");
				viewHolder.progressBar.setProgress(percent);
			} else if (state == HttpHandler.State.LOADING) {
				int percent = (int) ((currentLength * 1.0 / (totalSize * 1.0)) * 100);
				viewHolder.percentView.setText(percent + "%");
				viewHolder.stateView.setText("正在下载");
				viewHolder.progressBar.setProgress(percent);
			} else if (state == HttpHandler.State.WAITING) {
				viewHolder.stateView.setText("等待下载");
				// A saved total of exactly 1 in the waiting state is shown as zero size and 0%
				// instead of a ratio.
				if (totalSize == 1) {
					viewHolder.sizeView.setText("0.00M/0.00M");
					viewHolder.percentView.setText("0%");
					viewHolder.progressBar.setProgress(0);
				} else {
					int percent = (int) ((currentLength * 1.0 / (totalSize * 1.0)) * 100);
					viewHolder.percentView.setText(percent + "%");
					viewHolder.progressBar.setProgress(percent);
				}

			}
		}
		viewHolder.titleView.setText(row.getString("name") + "");
		return convertView;
	}

	/*
	 * 下载项ViewHolder类
	 */
	class DownloadingViewHolder {
		TextView titleView;
		TextView stateView;
		TextView sizeView;
		TextView percentView;
		ProgressBar progressBar;
	}
}
