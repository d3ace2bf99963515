/*
 * Tracks how far a user has watched each courseware video and starts playback of a chosen one.
 * When playback stops, resumeCoursewarePlayback raises the shared playPosition, stores a
 * completion percent and positions in ZECoursewareSchedule through recordProgress and
 * saveSchedule, and, when online, sends rows with uploadSchedule. updateCoachProgress then sums
 * the watched time for the course into ZECoachSchedule. The chooser dialogs hand a picked row to
 * playSelectedCourseware or playFreeVideo, which build an ArticleInfo and replace the current
 * activity with a player activity. playPosition is static, so every caller in the process shares
 * one value, and because the percent is computed from it, it has to be updated before
 * recordProgress runs.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import cn.dolit.media.player.widget.VideoView;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.MediaPlayerActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2FreePlayMediaPlayerActivity;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件播放相关方法：完成率与播放进度的记录、进度上传、课件的选择与播放。
 */
public class CoursewarePlayHelper {
	public static long playStartTime;
	public static String playingId;

	/* 将一串字符补充到2位以上 */
	public static String paddingNumber(int n) {
		// Only single digits gain a leading zero: 7 gives "07" and 12 stays "12".
		return n < 10 ? ("0" + n) : n + "";
	}

	/**
	 * Hours, minutes and seconds are read through Date getters in the device's default time zone,
	 * so a timestamp at 9:05:03 local time gives "09:05:03".
	 */
	public static String formatClock(long timeStamp) {// 获取好看的时间
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(timeStamp);
		return paddingNumber(ca.getTime().getHours()) + ":" + paddingNumber(ca.getTime().getMinutes())
				+ ":" + paddingNumber(ca.getTime().getSeconds());
	}

	/**
	 * Furthest position reached, in milliseconds. resumeCoursewarePlayback raises it only when a
	 * larger position arrives, and saveSchedule resets it to 0 when it passes four hours.
	 */
	public static long playPosition = 0;
	/** 最近一次暂停时的播放位置（毫秒） */
	public static long lastSavedTime;// 已播放到的最远位置

	/* 记录播放完成率 */
	public static void recordProgress(Activity activity, long position, String coursewareId, String fid,
			int duration) {
		// A zero position or duration writes no row.
		if (position == 0 || duration == 0) {
			return;
		}
		// If a stored percent is not a number before its last character, it throws here; the
		// exception is swallowed and nothing is written.
		try {
			AppContext app = (AppContext) activity.getApplicationContext();
			// When this is called from resumeCoursewarePlayback, the shared field already holds
			// the larger of position and the earlier furthest point.
			String finishPercent = formatPercent(playPosition, duration);// 本次计算出的完成率
			String finishPers = getFinishPercent(activity, coursewareId, fid);// 已保存的完成率
			// 新完成率不大于已保存的完成率时保留原值
			double gain = Double.valueOf(
					formatPercent(playPosition, duration).substring(0, finishPercent.length() - 1))
					- Double.valueOf(
							getFinishPercent(activity, coursewareId, fid).substring(0,
									finishPers.length() - 1));
			// Saved "80%" against a new "75%" gives -5, so "80%" is kept with status "Y". Saved
			// "60%" against "75%" writes "75%" with "N", which uploadSchedule picks up when it is
			// called with an empty courseware id.
			if (gain <= 0) {
				finishPercent = finishPers;
				saveSchedule(position, coursewareId, fid, app, finishPercent, "Y");
			} else {
				saveSchedule(position, coursewareId, fid, app, finishPercent, "N");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps one row per user, courseware (kid) and course (fid). prop1 holds this stop position
	 * and prop2 the furthest position, both in milliseconds, and prop4 holds a time; an insert
	 * also sets prop3 to "0".
	 */
	private static void saveSchedule(long position, String coursewareId, String fid, AppContext app,
			String finishPercent, String status) {
		String userName = ConfigPrefs.getString2(app, "username");
		int count = new CountQuery("select count(*) from ZECoursewareSchedule where userName=? and kid=? and fid=?",
				userName, coursewareId, fid).executeInt();
		// 超过4小时的播放点视为无效
		if (position > 4 * 3600 * 1000) {
			position = 0;
		}
		// The shared field is cleared as well as the stored value, so every later save in this
		// process counts its furthest point from 0 again.
		if (playPosition > 4 * 3600 * 1000) {
			playPosition = 0;
		}
		// With no row yet, one is inserted with a fresh UUID as id and the add time set to now.
		if (count == 0) {
			new CountQuery(
					"insert into ZECoursewareSchedule(id,username,fid,kid,plandays,adduser,addtime,finishpercent,prop1,prop2,prop3,prop4,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					UUID.randomUUID().toString(), userName, fid, coursewareId, "", userName, DateUtils2.getCurrentTime(),
					finishPercent, position + "", playPosition + "", "0", DateUtils2.getCurrentTime(), status)
					.executeDataTable();
		} else {

			CountQuery cq = new CountQuery(
					"update ZECoursewareSchedule set prop1=?,prop2=? ,finishpercent=?,prop4=?,status=? where fid=? and  kid=? and username=?");
			cq.add(position + "");// 本次播放
			cq.add(playPosition + "");// 最远播放位置
			cq.add(finishPercent);
			// The update stores the time as "MM/dd HH:mm", while the insert calls getCurrentTime()
			// with no pattern.
			cq.add(DateUtils2.getCurrentTime("MM/dd HH:mm"));
			cq.add(status);
			cq.add(fid);
			cq.add(coursewareId);
			cq.add(userName);
			cq.executeNoQuery();
		}
	}

	/* 获取上次播放点 */
	public static long getSavedPosition(Activity activity, String fid, String coursewareId) {
		String username = ConfigPrefs.getString2(activity, "username");
		String oldPosition = new CountQuery(
				"select prop1 from ZECoursewareSchedule where username=? and fid=? and kid=? ", username,
				fid, coursewareId).executeString();
		// An empty prop1 gives 0 and a negative one is clamped to 0; text that is not a number
		// throws from Long.valueOf to the caller.
		long position = StringUtil.isEmpty(oldPosition) ? 0 : Long.valueOf(oldPosition);
		position = position < 0 ? 0 : position;
		return position;
	}

	/* 根据播放点和课件的长度获取完成率 */
	private static String formatPercent(long currentPosition, int duration) {
		// A zero, or anything over four hours (14,400,000 ms) in either value, yields "0%".
		// Otherwise "#%" multiplies by 100 and rounds to a whole percent, so 90,000 of 120,000 ms
		// gives 0.75 and "75%".
		if ((duration == 0 || currentPosition == 0) || (currentPosition > (long) (4 * 3600 * 1000)
				|| duration > (4 * 3600 * 1000))) {
			return "0%";
		}
		DecimalFormat fm = new DecimalFormat("#%");// 字符串格式化
		duration = duration == 0 ? 1 : duration;
		double ratio = currentPosition * 1.0 / (duration * 1.0);
		ratio = ratio > 100 ? 0 : ratio;
		String percent = fm.format(ratio);
		return percent;

	}

	/**
	 * For example, 0.5 gives "0.5". DecimalFormat uses the default locale's decimal separator, and
	 * a failure returns "0.0".
	 */
	public static String formatOneDecimal(double value) {
		String str = "0.0";
		try {
			DecimalFormat fm = new DecimalFormat("0.0");// 字符串格式化
			str = fm.format(value);
		} catch (Exception e) {

		}
		return str;

	}

	/* 获取完成率 */
	public static String getFinishPercent(Activity activity, String coursewareId, String fid) {
		AppContext app = (AppContext) activity.getApplicationContext();
		String username = ConfigPrefs.getString2(activity, "username");
		String finishPercent = new CountQuery(
				"select finishpercent from ZECoursewareSchedule where username=? and fid=? and kid=? ",
				username, fid, coursewareId).executeString();
		// Callers strip the last character and parse the rest, so returning "0%" when no row
		// exists keeps that parse working.
		return StringUtil.isEmpty(finishPercent) ? "0%" : finishPercent;
	}

	/* 上传播放进度 */
	public static boolean uploadSchedule(Activity activity, String fid, String coursewareId) {
		String userName = ConfigPrefs.getString2(activity, "username");
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "uploadCoursewareSchedule");
		JSONObject json = new JSONObject();
		DataTable dt = new DataTable();
		// A non-empty id sends only that courseware's row. An empty id sends every row of the
		// course still at status "N", meaning its percent rose since it was last marked "Y".
		if (!"".equals(coursewareId)) {
			dt = new CountQuery(
					"select KID,prop1 Position,prop2 IP,modifytime,FinishPercent from ZECoursewareSchedule where username=? and fid=? and kid=?",
					userName, fid, coursewareId).executeDataTable();
			Log.i("info", "activity instanceof MediaPlayerActivity");
		} else {
			dt = new CountQuery(
					"select KID,prop1 Position,prop2 IP,modifytime,FinishPercent from ZECoursewareSchedule where username=? and fid=? and status=?",
					userName, fid, "N").executeDataTable();
		}
		int dtRow = dt.getRowCount();
		DataTable newDT = new DataTable();
		if (dt == null || dt.getRowCount() == 0) {
			Log.i("info", "无进度 不上传");
			return false;
		}
		// The IP column, selected from prop2, is overwritten with the app's token before sending.
		String IP = AppContext.token;
		// Every selected row is sent, and on success every selected row is marked "Y". Rows at "0%", or
		// rows that fail to convert, are left out, which can leave Data empty.
		for (int i = 0; i < dtRow; i++) {
			DataRow dr = dt.getDataRow(i);
			if (!"0%".equals(dr.getString("FinishPercent"))) {
				try {
					// For example, "75%" becomes 0.75, and a Position of "95000" ms becomes "95"
					// seconds by integer division.
					double finishedPercent = Double.valueOf(dr.getString("FinishPercent").substring(0,
							dr.getString("FinishPercent").length() - 1)) / 100;
					finishedPercent = finishedPercent > 1 ? 1 : finishedPercent; // 上传时完成率最大不得大于1
					String finishPercent = String.valueOf(finishedPercent);
					dr.set("IP", IP);
					dr.set("Position", String.valueOf((Integer.parseInt(dr.getString("Position")) / 1000)));
					dr.set("FinishPercent", finishPercent);
					newDT.insertRow(dr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		try {
			json.put("UserName", userName);
			json.put("FID", fid);
			json.put("Data", DataTableParser.toJSONArray(newDT));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		Log.i("info", "json.toString()=" + json.toString());
		// Posts command and json, which holds UserName, FID and Data, as a form to the mobile
		// endpoint; an empty response counts as failure.
		String response = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
		Log.i("info", "uploadCoursewareSchedule" + response);
		if (StringUtil.isEmpty(response)) {
			return false;
		}
		try {
			JSONObject jsonResponse = new JSONObject(response);
			String status = jsonResponse.getString("Status");
			// Only a Status of exactly "OK" marks rows as uploaded. Any other status, an
			// unparsable body or a missing Status returns false and leaves the rows unchanged.
			if ("OK".equals(status)) {
				Log.i("info", "进度上传成功");
				for (int i = 0; i < dtRow; i++) {
					DataRow tempDR = dt.getDataRow(i);
					new CountQuery(
							"update ZECoursewareSchedule set status=? where username=? and fid=? and kid=?",
							"Y", userName, fid, tempDR.getString("kid")).executeNoQuery();
				}
				return true;
			}
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The courseware comes from the activity's launching intent: its ArticleInfo extra holds the
	 * course id in body and the courseware id in remark, as playSelectedCourseware sets them.
	 */
	public static void resumeCoursewarePlayback(Activity activity, int position, int duration) {
		AppContext appContext = (AppContext) AppContext.getAppContext();
		String loginType = ConfigPrefs.getString2(activity, "logintype");
		Intent i = activity.getIntent();
		ArticleInfo article = (ArticleInfo) i.getSerializableExtra("videoInformation");
		String fid = article.getBody();
		String kid = article.getRemark();
		// The shared furthest position has to be raised first, because recordProgress computes the
		// percent from it.
		if (position > getPlayPosition()) {
			CoursewarePlayHelper.setPlayPosition(position);
		}
		if (duration != 0)
			CoursewarePlayHelper.recordProgress(activity, position, kid, fid, duration);
		// Upload happens only for login type "online" with a network; otherwise the rows stay in
		// the local table for a later upload.
		if ("online".equals(loginType) && NetworkUtil.isNetworkAvailable(activity)) {
			CoursewarePlayHelper.uploadSchedule(activity, fid, kid);
		}
	}

	public static boolean isFreeCourse(String coursewareId) {
		/* 判断是否为免费课件 */
		String courseType = new CountQuery("select coursetype from ZECourseware where id=? ", coursewareId)
				.executeString();
		// Any other value, including no row at all, returns false.
		if ("0".equals(courseType)) {
			return true;
		}
		return false;
	}

	public static String getCoursewareLength(String coursewareId) {
		// playSelectedCourseware uses this prop1 value as the play URL; a missing or empty value
		// gives "0".
		String length = new CountQuery("select prop1 from ZECourseware where id=? ", coursewareId).executeString();
		length = StringUtil.isEmpty(length) ? "0" : length;
		return length;
	}

	/**
	 * For each courseware row of the course, the length in seconds from prop3 is multiplied by the
	 * percent and divided by 6000, which gives minutes. The sum divided by 60 is written as hours
	 * to one decimal, so a 30:00 length at 100% gives 1800*100/6000 = 30 minutes and "0.5".
	 */
	public static void updateCoachProgress(Activity activity, String courseId) {
		String username = ConfigPrefs.getString2(activity, "username");
		DataTable dt = new CountQuery(
				"select FinishPercent,prop3 from ZECoursewareSchedule where fid=? and username=?", courseId,
				username).executeDataTable();
		// With no rows, ZECoachSchedule is left untouched.
		if (dt == null || dt.getRowCount() == 0) {
			return;
		}
		double finishedTime = 0.0;
		// If any row fails to parse, the whole sum is dropped and nothing is written.
		try {
			// 按各课件时长与完成率累计已学时长
			for (int i = 0; i < dt.getRowCount(); i++) {
				DataRow row = dt.getDataRow(i);
				finishedTime += parseTimeToSeconds(row.getString("prop3"))
						* Double.parseDouble(row.getString("FinishPercent").substring(0,
								row.getString("FinishPercent").length() - 1)) / 6000.0;
			}
			new CountQuery("update ZECoachSchedule set prop3=? where FID=? and username=?",
					formatOneDecimal(finishedTime / 60.0), courseId, username).executeNoQuery();
		} catch (Exception e) {
		}

	}

	/* 将 hh:mm:ss 形式的时长转为秒数 */
	private static double parseTimeToSeconds(String timeValue) {
		// Colons are removed and the digits are left-padded to six, then read by position as
		// hhmmss. "1:02:03" becomes "010203", which is 3600+120+3 = 3723, and "30:00" gives 1800.
		// Only the first six digits are read.
		String[] times = timeValue.split(":");
		String finalStr = "";
		for (int i = 0; i < times.length; i++) {
			finalStr += times[i];
		}
		int length = finalStr.length();
		for (int i = 0; i < 6 - length; i++) {
			finalStr = "0" + finalStr;
		}
		return Integer.parseInt(String.valueOf(finalStr.charAt(0))) * 36000
				+ Integer.parseInt(String.valueOf(finalStr.charAt(1))) * 3600
				+ Integer.parseInt(String.valueOf(finalStr.charAt(2))) * 600
				+ Integer.parseInt(String.valueOf(finalStr.charAt(3))) * 60
				+ Integer.parseInt(String.valueOf(finalStr.charAt(4))) * 10 + Integer
				.parseInt(String.valueOf(finalStr.charAt(5)));
	}

	public static long getPlayPosition() {
		return playPosition;
	}

	public static void setPlayPosition(long playPosition) {
		CoursewarePlayHelper.playPosition = playPosition;
	}

	/* 将时间格式化，（如：07:58:12） */
	public static String formatDuration(int duration) {
		// Converts milliseconds by truncation: 3,723,500 ms gives 3723 s and "01:02:03". Hours of
		// 100 or more print with three digits.
		int totalSeconds = duration / 1000;
		int minute = (totalSeconds % 3600 / 60);
		int hour = (totalSeconds / 3600);
		int second = (totalSeconds % 60);
		String durationText = paddingNumber2(hour) + ":" + paddingNumber2(minute) + ":"
				+ paddingNumber2(second);
		return durationText;
	}

	public static String paddingNumber2(int n) {
		return n < 10 ? ("0" + n) : n + "";
	}

	/**
	 * Labels join name and length with no separator, and kid is the row index shown as checked. A
	 * pick goes to PlayChoiceListener, which saves progress from mediaPlayer before switching;
	 * cancel only dismisses.
	 */
	public static void showCoursewareChooser(Activity activity, final DataTable dataTable, String fid,
			int kid, MediaPlayer mediaPlayer) {
		AlertDialog.Builder chooser = new AlertDialog.Builder(activity);
		chooser.setTitle("选择课件");
		String arr[] = new String[dataTable.getRowCount()];
		for (int i = 0; i < dataTable.getRowCount(); i++) {
			arr[i] = dataTable.getString(i, "name") + dataTable.getString(i, "length");
		}
		chooser.setSingleChoiceItems(arr, kid, new PlayChoiceListener(activity, mediaPlayer, fid, dataTable));
		chooser.setNegativeButton("取消", new DismissListener());
		AlertDialog alertDialog = chooser.create();
		alertDialog.show();
	}

	/**
	 * Labels read like "Lesson 1(30分钟)". A pick goes through LocalChoiceListener straight to
	 * playFreeVideo, and mediaPlayer is not read.
	 */
	public static void showChooserWithLength(Activity activity, final DataTable dataTable, int kid,
			MediaPlayer mediaPlayer) {
		AlertDialog.Builder chooser = new AlertDialog.Builder(activity);
		chooser.setTitle("选择课件");
		String arr[] = new String[dataTable.getRowCount()];
		for (int i = 0; i < dataTable.getRowCount(); i++) {
			arr[i] = dataTable.getString(i, "name") + "(" + dataTable.getString(i, "length") + "分钟)";
		}
		chooser.setSingleChoiceItems(arr, kid, new LocalChoiceListener(activity, dataTable));
		chooser.setNegativeButton("取消", new CancelListener());
		AlertDialog alertDialog = chooser.create();
		alertDialog.show();
	}

	/**
	 * Same dialog as showChooserWithLength, but VideoChoiceListener handles the pick and
	 * CloseListener the cancel button.
	 */
	public static void showVideoChooser(Activity activity, final DataTable dataTable, int kid,
			VideoView mediaPlayer) {
		AlertDialog.Builder chooser = new AlertDialog.Builder(activity);
		chooser.setTitle("选择课件");
		String arr[] = new String[dataTable.getRowCount()];
		for (int i = 0; i < dataTable.getRowCount(); i++) {
			arr[i] = dataTable.getString(i, "name") + "(" + dataTable.getString(i, "length") + "分钟)";
		}
		chooser.setSingleChoiceItems(arr, kid, new VideoChoiceListener(activity, dataTable));
		chooser.setNegativeButton("取消", new CloseListener());
		AlertDialog alertDialog = chooser.create();
		alertDialog.show();
	}

	/**
	 * The branch follows the stored login type: "local" plays only a finished download, while
	 * "online" may stream; any other value does nothing. Each launch puts the course id in body,
	 * the row index in level and the courseware id in remark, which resumeCoursewarePlayback reads
	 * back.
	 */
	public static void playSelectedCourseware(Activity activity, DataTable dataTable, String fid, int i) {
		AppContext appContext = (AppContext) activity.getApplicationContext();

		if ("local".equals(ConfigPrefs.getString2(activity, "logintype"))) {
			ArticleInfo article = new ArticleInfo();
			DataRow dataRow = dataTable.getDataRow(i);
			DataTable rs = new CountQuery("select iscomplete,Path from zmdownload where kid=?",
					dataRow.getString("ID")).executeDataTable();
			// With no zmdownload row, or with iscomplete at 0, a toast is shown and nothing
			// starts.
			if (rs.getRowCount() == 0 || rs.getInt(0, "iscomplete") == 0) {
				UiHelper.showToastResource(activity, R.string.message_courseware_local_video);
				return;
			}
			article.setTitle(dataRow.getString("name"));
			article.setAuthor(rs.getString(0, "path"));
			article.setUpdateTime(0);
			article.setBody(fid);
			article.setLevel(i);
			article.setRemark(dataRow.getString("ID"));
			Intent intent = new Intent(activity, MediaPlayerActivity.class);
			intent.putExtra("videoInformation", article);
			intent.putExtra("coursewareDt", dataTable);
			// finish() removes this screen from the back stack before the player starts; every
			// launch path does the same.
			activity.finish();
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
		if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
			DataRow dataRow = dataTable.getDataRow(i);
			if ("0".equals(dataRow.getString("play"))) {
				// 课件不允许在线播放
				UiHelper.showMessageToast(activity, "该课件暂不提供在线播放！");
			} else {
				String play_use2g = ConfigPrefs.getString2(activity, "play_use2g");
				// 非 WiFi 网络且未允许 2g/3g 播放
				if (1 != NetworkUtil.getNetworkType(activity)
						&& (StringUtil.isEmpty(play_use2g) || "N".equals(play_use2g))) {
					UiHelper.showMessageToast(activity, "现在为2g/3g网络，不允许播放视频。如需播放，请到设置中设置为允许。");
				} else {
					DataTable rs = new CountQuery("select iscomplete,Path from zmdownload where kid=?",
							dataRow.getString("ID")).executeDataTable();
					// Without a finished download the courseware is streamed; with one, the local
					// path is played even when online.
					if (rs.getRowCount() == 0 || rs.getInt(0, "iscomplete") == 0) {
						ArticleInfo article = new ArticleInfo();
						String playUrl = getCoursewareLength(dataRow.getString("ID"));
						// 直接播放rtsp
						if (playUrl.startsWith("rtsp") || playUrl.startsWith("http")) {
							// 不做任何处理
						} else {
							// Any other stored value is decrypted with CryptoHelper before use.
							playUrl = CryptoHelper.decryptString("PLAY_URL_KEY_PLACEHOLDER", playUrl);
						}
						// 系统主版本号不大于3时转为http播放
						int sdkVersion = 0;
						String osVersion = DeviceInfo.getOsVersion();
						if (!StringUtil.isEmpty(osVersion)) {
							try {
								// The text before the first dot is read, so "10" yields 10. A parse
								// failure leaves 0, which takes this path.
								sdkVersion = Integer.parseInt(osVersion.split("\\.")[0]);
							} catch (Exception e) {
							}
							// An empty version string skips this whole check, so no rewrite
							// happens then. String.replace changes every occurrence of each text
							// in the URL.
							if (sdkVersion <= 3) {
								playUrl = playUrl.replace("rtsp", "http");
								playUrl = playUrl.replace("7070", "7088");
							}
						}
						article.setAuthor(playUrl);
						article.setBody(fid);
						article.setRemark(dataRow.getString("ID"));
						article.setLevel(i);
						Intent intent = new Intent(activity, MediaPlayerActivity.class);
						intent.putExtra("videoInformation", article);
						intent.putExtra("coursewareDt", dataTable);
						activity.finish();
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
					} else {
						ArticleInfo article = new ArticleInfo();
						article.setTitle(dataRow.getString("name"));
						article.setAuthor(rs.getString(0, "path"));
						article.setUpdateTime(0);
						article.setBody(fid);
						article.setLevel(i);
						article.setRemark(dataRow.getString("ID"));
						Intent intent = new Intent(activity, MediaPlayerActivity.class);
						intent.putExtra("videoInformation", article);
						intent.putExtra("coursewareDt", dataTable);
						activity.finish();
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
					}

				}
			}
		}
	}

	/**
	 * Unlike playSelectedCourseware, this ignores login type and downloads and sets no course id.
	 * It streams the playurl column in V2FreePlayMediaPlayerActivity after the same network and
	 * OS-version checks.
	 */
	public static void playFreeVideo(Activity activity, DataTable dataTable, int i) {
		DataRow dataRow = dataTable.getDataRow(i);
		String play_use2g = ConfigPrefs.getString2(activity, "play_use2g");
		// 非 WiFi 网络且未允许 2g/3g 播放
		if (1 != NetworkUtil.getNetworkType(activity)
				&& (StringUtil.isEmpty(play_use2g) || "N".equals(play_use2g))) {
			UiHelper.showMessageToast(activity, "现在为2g/3g网络，不允许播放视频。如需播放，请到设置中设置为允许。");
			return;
		}
		String playUrl = dataTable.getString(i, "playurl");
		String tempName = dataTable.getString(i, "name");
		int sdkVersion = 0;
		String osVersion = DeviceInfo.getOsVersion();
		if (!StringUtil.isEmpty(osVersion)) {
			try {
				sdkVersion = Integer.parseInt(osVersion.split("\\.")[0]);
			} catch (Exception e) {
			}
			if (sdkVersion <= 3) {
				playUrl = playUrl.replace("rtsp", "http");
				playUrl = playUrl.replace("7070", "7088");
			}
		}
		ArticleInfo article = new ArticleInfo();
		article.setAuthor(playUrl); // 视频路径
		article.setTitle(tempName);
		article.setRemark(dataRow.getString("ID"));
		article.setLevel(i);
		Intent intent = new Intent(activity, V2FreePlayMediaPlayerActivity.class);
		intent.putExtra("videoInformation", article);
		intent.putExtra("coursewareDt", dataTable);
		activity.finish();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	/**
	 * Position and duration go to resumeCoursewarePlayback. Returns at once, while
	 * saving and release happen on a new thread.
	 */
	public static void saveAndReleasePlayer(Activity activity, MediaPlayer mediaPlayer, String fid, int position,
			int duration) {
		new SaveAndReleasePlayerThread(mediaPlayer, activity, position, duration, fid).start();
	}

	/**
	 * Like saveAndReleasePlayer, but stops a VideoView after saving instead of releasing a
	 * MediaPlayer.
	 */
	public static void saveAndStopVideo(Activity activity, VideoView videoView, String fid, int position, int duration) {
		new SaveAndStopVideoThread(videoView, activity, position, duration, fid).start();
	}

	/**
	 * Saves and uploads on a worker thread without touching any player.
	 */
	public static void saveProgressAsync(Activity activity, String fid, int position, int duration) {
		new SaveProgressThread(activity, position, duration, fid).start();
	}
}
