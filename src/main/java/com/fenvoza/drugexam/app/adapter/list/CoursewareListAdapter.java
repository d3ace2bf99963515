/*
 * Lists courseware rows from a DataTable in one of four modes set at construction, and starts
 * video playback when a row's play icon is tapped. getView chooses which row widgets are visible
 * for the mode and sets the download icon from the "isComplete" column. updateData appends more
 * rows and, in mode 2, derives isComplete from the local question table. The per-row
 * MyCourseClickListener picks online streaming or local playback from the saved login type. It
 * launches a player activity with request code 1, so the result returns to the hosting activity.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.MediaPlayerActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2MediaPlayActivity;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 课件列表数据适配器
 */
@SuppressLint("ResourceAsColor")
public class CoursewareListAdapter extends BaseAdapter {

	private DataTable data;
	private int mode;
	private Activity activity;
	private Handler handler;
	LayoutInflater inflater;
	
	/**
	 * @param mode 
	 *  1：显示课件列表及播放按钮
	 *  2：显示课件下载状态
	 *  3：只显示课件列表
	 *  4：笔记列表
	 */
	public CoursewareListAdapter(Activity activity, DataTable data, int mode, Handler handler) {
		this.data = data;
		this.mode = mode;
		this.activity = activity;
		this.handler = handler;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Appends rows in place after the existing ones, so rows already shown keep their indices. The
	 * list redraws once, after all rows are added.
	 */
	public void updateData(DataTable aData) {
		for (int i = 0; i < aData.getRowCount(); i++) {
			data.insertRow(aData.getDataRow(i));
			// In mode 2, the appended row gets isComplete "1" when the local ZEPaperQuestionRela table has
			// any question for its PaperID, and "0" otherwise.
			if (mode == 2) {
				// Reset to "0" first, so an appended row never keeps an isComplete value it
				// arrived with.
				data.set(data.getRowCount() - 1, "isComplete", "0");
				CountQuery query = new CountQuery("select count(*) from ZEPaperQuestionRela where PaperID=?", data.getDataRow(data.getRowCount() - 1).getString("PaperID"));
				if (query.executeInt() != 0) {
					data.set(data.getRowCount() - 1, "isComplete", "1");
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return data.getDataRow(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionHolder holder = null;
		if (convertView == null) {
			holder = new QuestionHolder();
			convertView = inflater.inflate(R.layout.item_mycoursethress, parent,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.courseName);
			holder.countView = (TextView) convertView.findViewById(R.id.coursePercent);
			holder.descView = (TextView) convertView.findViewById(R.id.courseTime_01);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.courseTest);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.downloadiv);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_margins);
			convertView.setTag(holder);
		} else {
			holder = (QuestionHolder) convertView.getTag();
		}
		// Name and length are written before the mode branch, so every mode fills them even when
		// its branch later hides the length view.
		DataRow row = data.getDataRow(position);
		holder.nameView.setText(row.getString("name"));
		holder.descView.setText(row.getString("length"));
		// Mode 4 (notes) hides every icon and the count, shows the margin container, and colors
		// the name by whether "noteflag" is "Y".
		if (mode == 4) {
			holder.rightIcon.setVisibility(View.GONE);//不显示下载图标
			holder.leftIcon.setVisibility(View.GONE);
			holder.countView.setVisibility(View.GONE);
			holder.descView.setVisibility(View.GONE);
			holder.container.setVisibility(View.VISIBLE);
			if ("Y".equals(row.getString("noteflag"))) {
				holder.nameView.setTextColor(activity.getResources().getColor(R.color.note_color_hav));
			} else {
				holder.nameView.setTextColor(activity.getResources().getColor(R.color.note_color_no));
			}
		} else if (mode == 3) {
			holder.countView.setVisibility(View.GONE);
			holder.leftIcon.setVisibility(View.GONE);
			holder.descView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			holder.rightIcon.setVisibility(View.GONE);//不显示下载图标
		} else if (mode == 2) {
			holder.countView.setVisibility(View.GONE);
			holder.leftIcon.setVisibility(View.GONE);
			holder.descView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			String isComplete = data.getString(position, "isComplete");
			// Only the exact value "1" shows the downloaded icon. Empty, null, "0" or any other
			// value shows the other icon.
			if (StringUtil.isNotEmpty(isComplete) && "1".equals(isComplete)) {
				holder.rightIcon.setImageResource(R.drawable.down_have);
			} else {
				holder.rightIcon.setImageResource(R.drawable.down_yes);
			}
		} else if (mode == 1) {
			String isComplete = data.getString(position, "isComplete");
			if (StringUtil.isNotEmpty(isComplete) && "1".equals(isComplete)) {
				holder.rightIcon.setImageResource(R.drawable.down_have);
			} else {
				holder.rightIcon.setImageResource(R.drawable.down_yes);
			}
			String s = row.getString("status");
			// A missing status, or one containing the not-studied text, is shown as " 0%". Any
			// other status text is displayed unchanged.
			if (StringUtil.isEmpty(s) || s.contains("未学")) {
				s = " 0%";
			}
			holder.countView.setText(s);
			holder.leftIcon.setVisibility(View.VISIBLE);
			holder.countView.setVisibility(View.VISIBLE);
			holder.descView.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.GONE);
			
			// A new listener is attached on every bind, so a recycled icon starts the courseware
			// at its current position, not the one it was first created for.
			holder.leftIcon.setOnClickListener(new MyCourseClickListener(position)); // 播放课件视频
		}
		return convertView;
	}

	class MyCourseClickListener implements View.OnClickListener {
		private int position;

		public MyCourseClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.courseTest: // 播放课件视频

				// Online playback runs only when the saved login type is exactly "online". Every
				// other value, including empty, goes to local playback below.
				if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
					// 非WIFI环境下的播放
					String play2g = ConfigPrefs.getString2(activity, "play_use2g");
					// Off WiFi, playback is refused with a one-button dialog when the
					// play-on-mobile preference is empty or "N". For example, "Y" on a mobile
					// network lets playback continue.
					if (NetworkUtil.getNetworkType(activity) != ConnectivityManager.TYPE_WIFI && (StringUtil.isEmpty(play2g) || "N".equals(play2g))) {
						Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_one_word_one_button, R.style.alertdialog_style_one, 0, null);
						TextView czts = (TextView) dialog.findViewById(R.id.one_word_tips_text);
						czts.setText(R.string.message_setting_not_allow_play);
						View button = dialog.findViewById(R.id.one_word_tips_button);
						button.setOnClickListener(new DismissDialogListener2(this, dialog));
						break;
					}
					String coursewarelength = CoursewarePlayHelper.getCoursewareLength(data.getString(position, "ID"));
					// 非rtsp/http地址需先解密
					if (!coursewarelength.startsWith("rtsp") && !coursewarelength.startsWith("http")) {
						coursewarelength = CryptoHelper.decryptString("YOUR_COURSEWARE_KEY", coursewarelength);
						Log.i("info", coursewarelength);
					}
					// Android3.X以下系统处理
					String sysStr = DeviceInfo.getOsVersion();
					if (!StringUtil.isEmpty(sysStr)) {
						try {
							// Takes the major version from the OS version string. For example,
							// "2.3.7" gives 2, which is 3 or less, so rtsp becomes http and one
							// fixed number in the address is swapped. "4.4" gives 4, so the
							// address is left unchanged. A version that fails to parse also leaves
							// the address as it is.
							int sysint = Integer.parseInt(sysStr.split("\\.")[0]);
							if (sysint <= 3) {
								coursewarelength = coursewarelength.replace("rtsp", "http");
								coursewarelength = coursewarelength.replace("7070", "7088");
							}
						} catch (Exception e) {

						}
					}
					// This check comes after decryption and rewriting, so an address that ends up
					// empty stops here with a toast instead of opening the player.
					if (StringUtil.isEmpty(coursewarelength)) {
						UiHelper.showMessageToast(activity, "视频路径有误，请联系管理员!");
						break;
					}
					// The video details travel in an ArticleInfo: the address goes in author,
					// Prop4 in body, the courseware ID in remark, the name in title and the row
					// position in level.
					ArticleInfo video = new ArticleInfo(); // 播放视屏
					video.setAuthor(coursewarelength);
					video.setBody(data.getString(position, "Prop4"));
					video.setRemark(data.getString(position, "ID"));
					video.setTitle(data.getString(position, "name"));
					video.setLevel(position);
					Intent intent = new Intent(activity, V2MediaPlayActivity.class);
					intent.putExtra("videoInformation", video);
					intent.putExtra("paperID", data.getString(position, "paperid"));
					activity.startActivityForResult(intent, 1);
				} else {
					// 离线模式
					DataTable dt = CoursewareSync.queryDownloadInfo(data.getString(position, "ID"));
					if (dt.getRowCount() == 0 || dt.getInt(0, "iscomplete") == 0) {
						UiHelper.showToastResource(activity, R.string.message_courseware_local_dn);
						break;
					}
					if (dt.getRowCount() > 0 && dt.getInt(0, "iscomplete") == 1) {
						ArticleInfo video = new ArticleInfo(); // 播放视屏
						// Local playback uses the row's "path" column as the address, and the
						// extras tell the player this is local playback outside a study plan.
						video.setAuthor(data.getString(position, "path"));
						video.setBody(data.getString(position, "Prop4"));
						video.setRemark(data.getString(position, "ID"));
						video.setTitle(data.getString(position, "name"));
						video.setLevel(position);
						Intent intent = new Intent(activity, MediaPlayerActivity.class);
						intent.putExtra("videoInformation", video);
						intent.putExtra("paperID", data.getString(position, "paperid"));
						intent.putExtra("isPlan", "N");// 是否是学习计划
						intent.putExtra("flag", "0");
						intent.putExtra("localplay", "Y");// 本地播放
						activity.startActivityForResult(intent, 1);
					}
				}
				break;
			default:
				break;
			}
		}

	}
}
