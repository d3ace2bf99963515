/*
 * Activates courseware and exam-paper zip packages from a local folder on a background thread,
 * showing progress in a dialog and in notification id 0. onPreExecute builds the dialog.
 * doInBackground walks each zip, decrypts its JSON, asks the server for permission through
 * requestActivation, writes paper, answer and download rows, and deletes the zip. onProgressUpdate
 * shows the percent together with the static ss text. onPostExecute reads the JSON counts and
 * shows a summary, then sends message 301 to the handler. The cancelled flag is checked between
 * packages and between papers, and when set it also keeps zips from being deleted.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.core.util.ZipUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoachScheduleSync;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.data.PaperManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件激活异步任务
 */
public class CoursewareActivationTask extends AsyncTask<Integer, Integer, String> {

	private Activity activity;
	private NotificationManager notificationManager;
	private Notification notification;
	private Handler handler;
	/**
	 * Status text set by the background loop and read by updateProgress on the UI thread; it is
	 * static, so every instance shares it.
	 */
	private static String ss;
	/**
	 * Checked at the top of each package and paper loop; once set, the zip in hand is not deleted
	 * and the notification is cancelled.
	 */
	boolean cancelled = false;
	private String username;
	/**
	 * Maps each courseware FID to the first courseware ID seen with it, so the course list and
	 * courseware sync run once per FID during one run.
	 */
	private HashMap<String, String> idMap;
	private AlertDialog dialog;
	private ProgressBar progress;
	private TextView text;

	public CoursewareActivationTask(Activity activity,Handler handler, NotificationManager notificationManager, Notification notification) {
		this.activity = activity;
		this.handler = handler;
		this.notificationManager = notificationManager;
		this.notification = notification;
		username = ConfigPrefs.getString2(activity, "username");
		idMap = new HashMap<String, String>();
	}

	@Override
	protected String doInBackground(Integer... params) {
		return activateCoursewares(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPreExecute() {
		showProgressDialog();
		super.onPreExecute();
	}

	/**
	 * 激活课件包
	 */
	protected String activateCoursewares(Integer... params) {
		AppContext ctx = (AppContext) activity.getApplicationContext();
		ctx.setOffline(true);
		JSONObject result = new JSONObject();
		String path = ConfigPrefs.getString2(AppContext.getAppContext(),"activiate_PATH");
		if (StringUtil.isEmpty(path)) {
			path = AppConstants.ROOT_DIR + "/zip/";
		}
		String extractPath = AppConstants.ROOT_DIR + "/download/";
		File folder = new File(path);
		// Paper packages are told apart from courseware packages later, by whether Courseware.txt
		// is present.
		File[] files = folder.listFiles(new ZipFileFilter(this));
		// 目录不存在或无法读取时按没有文件处理
		if (files == null) {
			files = new File[0];
		}
		int total = files.length;
		int success = 0;
		int fail = 0;
		int already = 0;
		int nopriv = 0;
		int progress = 10;
		if (total != 0) {
			// Each package gets an equal share of the bar: with 3 files the share is 33, so
			// package i=1 starts at 33. With more than 100 files the integer share is 0 and
			// per-package progress stays at 0 until the final 100.
			progress = 100 / total;
		}
		for (int i = 0; i < total; i++) {
			if (this.cancelled)
				break;
			File f = files[i];
			try {
				String adduser = ConfigPrefs.getString2(activity, "username");
				ss = "" + (i + 1) + "";
				publishProgress(new Integer[] { i * progress });
				// 1、解压课件包（打开头文件分析是课件包还是试卷包）
				String key = ConfigPrefs.buildKey();
				// A null result means the zip has no top-level Courseware.txt, and it is handled
				// as a paper package.
				byte[] temp = ZipUtil.readEntry(f.getPath(), "Courseware.txt");// 只读取压缩包第一层级的指定的一个txt文件
				if (temp == null) {
					ss = "";
					// With a share of 33 and i=0, start = (int)(0 + 3.3) = 3; papers then fill up
					// to 70% of the share.
					int start = (int) (i * progress + progress * 0.1);
					publishProgress(new Integer[] { start });
					String tempPath = AppConstants.ROOT_DIR + "/tmp/" + UUID.randomUUID().toString() + "/";
					ZipUtil.unzip(f.getPath(), tempPath, false);
					File tempFolder = new File(tempPath);
					File[] zipfiles = tempFolder.listFiles(new TxtFileFilter(this));
					File file2 = new File(tempPath + "/Package.txt");
					// Package.txt only decides whether the per-paper status text is shown; import
					// runs the same either way.
					boolean istitle = true;
					if (!file2.exists()) {
						istitle = false;
					}
					int len = zipfiles.length;
					int current = start;
					for (int j = 0; j < len; j++) {
						if (cancelled) {
							break;
						}
						File zf = zipfiles[j];
						if (istitle) {
							ss = "导入试卷包中的试卷" + (j + 1) + "/" + len;
						} else {
							ss = "";
						}
						if (current < start + progress * 0.7) {
							// Example with share 33, start 3 and len 4: at j=0, (1/4)*33*0.7 =
							// 5.775, and 5+3 gives 8. Growth stops once current reaches start +
							// 23.1.
							current = (int) ((((double) (j + 1)) * 100.00 / len) / 100.00 * progress * 0.7) + start;// 当前进度描述，已处理数量乘以百分比再乘以进度
						}
						publishProgress(new Integer[] { current });
						String data = FileUtils.readText(zf);
						String zdata = new String(CryptoHelper.decryptBytes(key, data),"UTF-8");
						JSONObject irt = new JSONObject(zdata);
						// The server is asked only for the first paper (j == 0). If it refuses,
						// that paper counts as nopriv, and later papers in the same package still
						// go to the import branch.
						if (j == 0  && !requestActivation(adduser, "","" + irt.getString("ID"))) {
							ss = "" + (j + 1) + "个试卷没有权限，无法激活";
							publishProgress(new Integer[] { current });
							nopriv++;
						} else {
							try {// 由于是试卷就按照Data格式解析
								DataTable dt = DataTableParser.parse(irt.getString("Data"));
								// 2、将试卷数据入库
								Transaction list = new Transaction();
								CountQuery cq1 = new CountQuery("replace into ZEPaper(ID,catalogid,type,name,AddUser,AddTime,time,totalscore,prop6,prop5,prop4,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)", 
										irt.getString("ID"), irt
										.getString("CatalogID"), irt
										.getString("Type"), irt.getString("Name"),
										irt.getString("AddUser"), irt.getString("AddTime"),
										irt.getString("Time"), irt.getString("TotalScore"),
										irt.getString("AnswerShowTime"), irt.getString("ScoreShowTime"),
										irt.getString("IsLookBack"), irt.getString("UseTimes"));
								String isexamed1="select count(*) from ZEAnswer where username=? and paperid=?";
								CountQuery cd1=new CountQuery(isexamed1,adduser,irt.getString("ID"));
								// The paper row and the answer row are queued only when this user
								// has no answer row for the paper. Otherwise the commit carries
								// nothing, and only the question list below is written.
								if(cd1.executeInt()==0){
									String sql="replace into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)";
									CountQuery cq2=new CountQuery(sql,UUID.randomUUID().toString(),adduser,adduser,DateUtils2.getCurrentTime(),irt.getString("ID"),"");
									list.add(cq1);
									list.add(cq2);
								}
								list.commit();
								PaperManager.insertQuestionList(adduser, dt, irt.getString("ID"));
							} catch (Exception e) {
								// The paper is not imported: it is reported with the failures.
								fail++;
								e.printStackTrace();
							}
						}
					}
					FileUtils.delete(tempFolder);
					ss = "导入试卷成功";
					publishProgress(new Integer[] { (int) (current + progress * 0.1) });
					// A paper package counts as one success however many of its papers failed or
					// were refused.
					success++;
				} else {
					String zdata1 =new String(temp);
					String jict = new String(CryptoHelper.decryptBytes(key, zdata1),"UTF-8");
					System.out.println(jict);
					JSONObject ict = new JSONObject(jict);// 转为json对象方便获取数据
					String cid = ict.getString("ID");
					String sid = ict.getString("FID");
					// Keyed by FID, so a second courseware with the same FID skips both remote
					// syncs.
					if (idMap.get(sid) == null) {
						CoachScheduleSync.fetchCourseList(activity, sid, username);
						CoursewareSync.fetchAllCoursewares(activity, username, sid);
						idMap.put(sid, cid);
					}

					String path2 = extractPath + cid;
					// Canonical paths stop an ID such as "../x" from choosing a folder outside the
					// download directory; such an ID becomes an IOException and counts as fail.
					if (!isInsideFolder(extractPath, path2)) {
						throw new IOException("Invalid courseware id: " + cid);
					}
					// 判断下载目录下是否已存在激活过的课件包
					File tf = new File(path2 + "/Jy.html");
					// An existing Jy.html marks the courseware as already activated: its zip is
					// deleted here and the loop skips the rest.
					if (tf.exists()) {
						ss = "" + ict.getString("Name") + "已被激活，无需重复激活";
						publishProgress(new Integer[] { i * progress + progress });
						f.delete();
						already += 1;
						continue;
					}
					// 在服务端判断当前用户是否有权限激活
					if (!requestActivation(adduser, "", "" + cid)) {
						ss = "" + (i + 1) + "个文件无权限或已达激活次数限制，无法激活";
						publishProgress(new Integer[] { i * progress });
						nopriv++;
						continue;
					}
					ss = "" + (i + 1) + "/" + files.length;
					int extractStart = i * progress + progress / 10;
					publishProgress(new Integer[] { extractStart });
					// 2、解压到下载目录下（一个课件一文件夹）
					ZipUtil.unzip(f.getPath(), path2, false);
					ss = "" + (i + 1) + "个课件解压完成";
					// Example with share 33 and i=1: extractStart = 33 + 3 = 36 and extracted =
					// (int)(36 + 9.9) = 45. The later steps give 48, 54 and 57.
					int extracted = (int) (extractStart + progress
							* 3 / 10.0);
					publishProgress(new Integer[] { extracted });
					// 3、分析Paper.txt并导入数据库（插入试卷和题目数据）
					File f2 = new File(path2 + "/Paper.txt");
					if (f2.exists()) {
						String temp2 = FileUtils.readText(f2);
						String zjict = new String(CryptoHelper.decryptBytes(key, temp2),"UTF-8");
						JSONObject irt = new JSONObject(zjict);
						DataTable dt = DataTableParser.parse(irt
								.getJSONArray("Question"));
						Transaction list = new Transaction();
						CountQuery cq1 = new CountQuery("replace into ZEPaper(ID,catalogid,type,name,AddUser,AddTime,time,totalscore,prop6,prop5,prop4,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)",
								irt.getString("ID"),irt.getString("CatalogID"),irt.getString("Type"),irt.getString("Name"),irt.getString("AddUser"),irt.getString("AddTime"),
								irt.getString("Time"),irt.getString("TotalScore"), irt.getString("AnswerShowTime"), irt.getString("ScoreShowTime"),
								irt.getString("IsLookBack"), irt.getString("UseTimes"));
						String isexamed="select count(*) from ZEAnswer where username=? and paperid=?";
						// Uses the username read in the constructor, while the paper insert below
						// uses adduser; both come from the same preference key.
						CountQuery cd=new CountQuery(isexamed,username,irt.getString("ID"));
						if(cd.executeInt()==0){
							String sql="insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)";
							CountQuery cq2=new CountQuery(sql,UUID.randomUUID().toString(),username,username,DateUtils2.getCurrentTime(),irt.getString("ID"),"");
							list.add(cq1);
							list.add(cq2);
						}
						list.commit();
						PaperManager.insertQuestionList(adduser, dt, irt.getString("ID"));
					}
					ss = "" + (i + 1) + "个课件:激活同步练习";
					int practiceDone = (int) (extracted + progress / 10.0);
					publishProgress(new Integer[] { practiceDone });
					// 4、替换Jy.html中的脚本路径为本地路径
					File f3 = new File(path2 + "/Jy.html");
					if (f3.exists()) {
						String temp3 = FileUtils.readText(f3);
						try {
							temp3 = rewriteScriptLinks(temp3);
							// Turns the server-relative script path left by rewriteScriptLinks
							// into a path under the app's bundled assets.
							temp3 = temp3.replace("/ZExam2x/Preview/zxwz/","file:///android_asset/");
							FileUtils.writeText(f3.getPath(), temp3);
						} catch (Exception e) {}
					}
					ss = "" + (i + 1) + "个课件:激活讲义成功";
					int lectureDone = (int) (practiceDone + progress / 5.0);
					publishProgress(new Integer[] { lectureDone });
					// 5、插入下载列表
					CountQuery cq3 = new CountQuery("replace into zmdownload(kid,username,filesize,IsComplete,path,adduser,addtime) values(?,?,?,?,?,?,?)");
					cq3.add(ict.getString("ID"));
					cq3.add(adduser);
					cq3.add("" + f.length());
					cq3.add("1");
					cq3.add(path2 + "/Video.mp4");
					cq3.add(adduser);
					cq3.add(DateUtils2.getCurrentTime());
					cq3.executeNoQuery();
					ss = "" + (i + 1) + "个课件:更新文件";
					publishProgress(new Integer[] { (int) (lectureDone + progress / 10.0) });
					success++;
				}

			} catch (Exception e) {
				e.printStackTrace();
				fail++;
			}
			// Every package handled this pass is deleted, including failed ones, unless the task
			// was cancelled.
			if (!cancelled) {
				f.delete();
			}
		}
		// At 100 the notification is not touched by updateProgress; showResult writes its final
		// state.
		publishProgress(new Integer[] { 100 });
		try {
			result.put("total", total);
			result.put("success", success);
			result.put("fail", fail);
			result.put("already", already);
			result.put("nopriv", nopriv);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Clears the offline flag set at the start; the counts go back as a JSON string for
		// onPostExecute.
		ctx.setOffline(false);
		return result.toString();
	}

	/**
	 * 显示导入进度对话框
	 */
	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("课件激活");
		View v = LayoutInflater.from(activity).inflate(R.layout.update_progress, null);
		this.text = (TextView) v.findViewById(R.id.update_progress_text);
		this.text.setText("");
		this.progress =(ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new ConfirmDialogListener(this));
		this.dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 更新进度对话框和通知栏
	 */
	protected void updateProgress(Integer... values) {
		try {
			int percent = values[0];
			progress.setProgress(percent);
			String p = "" + percent + "% " + ss;
			text.setText(p);
			// Cancelling removes notification 0 instead of updating it, and the dialog text still
			// changes.
			if (cancelled) {
				notificationManager.cancel(0);
			} else if (percent != 100) {
				notification.contentView.setProgressBar(R.id.notificationProgress,100, percent, false);
				notification.contentView.setTextViewText(R.id.notificationTitle, "正在激活课件:" + ss);
				notification.contentView.setTextViewText(R.id.notificationPercent, percent + "%");
				notificationManager.notify(0, notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onProgressUpdate(values);
	}

	/**
	 * 展示处理结果
	 */
	protected void showResult(String result) {
		if(dialog!=null){
		dialog.dismiss();
		}
		if (cancelled) {
			notificationManager.cancel(0);
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				int total = obj.getInt("total");
				int success = obj.getInt("success");
				int fail = obj.getInt("fail");
				int nopriv = obj.getInt("nopriv");
				int already = obj.getInt("already");
				String message;
				// With no files only a toast is shown and the notification stays as it was.
				if (total == 0) {
					message = "没有文件需激活";
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append("" + total + "个文件需激活\n");
					if (already > 0) {
						sb.append("" + already + "个已激活过\n");
					}
					sb.append("成功激活" + success + "个\n");
					if (nopriv > 0) {
						sb.append("" + nopriv + "个没有权限\n");
					}
					if (fail > 0) {
						sb.append("" + fail + "个，失败原因：压缩包不完整，请重新下载！");
					}
					message = sb.toString();
					notification.contentView.setProgressBar(R.id.notificationProgress, 100, 100, false);
					notification.contentView.setTextViewText(R.id.notificationTitle, message);
					notification.contentView.setTextViewText(R.id.notificationPercent, "100%");
					notification.defaults = Notification.DEFAULT_SOUND;
					// Plays the default sound once, and the notification clears when tapped.
					notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
					notificationManager.notify(0, notification);
				}
				Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				Toast.makeText(activity,"",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
		// Message 301 is sent whether the run finished or was cancelled.
		if (handler != null)
			handler.sendEmptyMessage(301);
		super.onPostExecute(result);
	}

	/**
	 * 向服务端请求激活
	 * 
	 * @param username 用户名
	 * @param type 激活类型
	 * @param productid 试卷或课件ID
	 * @return 服务端返回成功状态时为true
	 */
	public boolean requestActivation(String username, String type, String productid) {
		boolean data = false;
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "paperCoursewareActivate");
		JSONObject obj = new JSONObject();
		try {
			obj.put("UserName", username);
			obj.put("Type", type);
			if ("1".equals(type)) {
				obj.put("", productid);
			} else {
				obj.put("PID", productid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return data;
		}
		params.put("json", obj.toString());
		String str = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
		Log.i("info", str);
		if (!StringUtil.isEmpty(str)) {
			try {
				JSONObject json = new JSONObject(str);
				String status = json.getString("Status");
				if ("OK".equals(status)) {
					data = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Appending the separator keeps a sibling such as ".../download2" from matching a base of
	 * ".../download". The base folder itself also fails, since the target must lie below it.
	 */
	private static boolean isInsideFolder(String base, String target) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		String targetPath = new File(target).getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * The old block is used as a regex, where each "." matches any character and nothing else in
	 * it is special. Only the four tags written back to back with no whitespace are replaced, and
	 * the replacement has no "$" or "\" so it goes in as written.
	 */
	public static String rewriteScriptLinks(String html) {
		String oldJs = "<script type=\"text/javascript\" src=\"file:///app/js/import_editLecture.js\"></script>"
						+ "<script type=\"text/javascript\" src=\"file:///app/js/jquery-1.7.2.js\"></script>"
						+ "<script type=\"text/javascript\" src=\"file:///app/js/editLecture.js\"></script>"
						+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///app/css/editLecture.css\">";
		String newCss = "<script type=\"text/javascript\" src=\"/ZExam2x/Preview/zxwz/js/import_index.js\"></script>";
		html = html.replaceAll(oldJs, newCss);
		return html;
	}
}
