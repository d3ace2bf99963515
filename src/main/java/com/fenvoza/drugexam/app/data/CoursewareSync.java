/*
 * Stores courseware lists from the server in ZECourseware, keeps progress rows per courseware in
 * ZECoursewareSchedule, and reads them back joined with download state from zmdownload and answers
 * from ZEAnswer. fetchCoursewareList and fetchAllCoursewares post a command to
 * AppConstants.MOBILE_URL, parse the Data array and pass it to saveCourseware. saveCourseware
 * writes both tables in one transaction, prunes old progress rows, and then records each paper's
 * study status in the "config" SharedPreferences. Pruning uses a marker in modifyuser: existing
 * rows are first marked "Android", the new batch is written as "GodZu", and any row not so marked
 * is deleted. The list queries sort by prop2 as an integer, which holds the order flag, and then
 * by id.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于课程与服务端进行交互，查询本地数据中的新课数据等操作
 */
public class CoursewareSync {

	/**
	 * 保存课件到数据库
	 * @param activity 用于读取用户名及写入SharedPreferences
	 * @param courseware
	 *            服务端返回的课件列表
	 * @param fid
	 *            类ID
	 */
	public static void saveCourseware(final Activity activity, DataTable courseware, String fid) {
		// The user name is read from preferences rather than passed in, so rows are stored under
		// whoever is logged in at that moment.
		final String userName = ConfigPrefs.getString2(activity, "username");

		Transaction trans = new Transaction();
		for (int i = 0; i < courseware.getRowCount(); i++) {
			DataRow dr = courseware.getDataRow(i);
			String orderFlag = dr.getString("orderflag");
			// A missing order flag becomes 9999 so the item sorts after numbered ones: flags 2,
			// empty and 5 give prop2 values 2, 9999 and 5, and the lists show them as 2, 5, 9999.
			if (StringUtil.isEmpty(orderFlag)) {
				orderFlag = "9999";
			}
			// prop2 holds the order flag, prop1 the play URL, prop3 the play field,
			// videoattachment the titlelength field and prop4 the note, while status comes from
			// studystatus.
			trans.add(new CountQuery(
					"replace into ZECourseware(ID,catalogid,cataloginnercode,name,status,courseid,AddUser,AddTime,coursetype,URL,length,paperid,prop1,speaker,videoname,prop2,prop3,videoattachment,prop4) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					dr.getString("ID"), dr.getString("catalogid"), "", dr.getString("name"), dr.getString("studystatus"), dr.getString("courseid"), userName,
					DateUtils2.getCurrentTime(), dr.getString("coursetype"), dr.getString("downurl"), dr.getString("length"), dr.getString("paperid"),
					dr.getString("playurl"), dr.getString("speaker"), dr.getString("videoname"), orderFlag, dr.getString("play"), dr.getString("titlelength"),
					TextUtils.equals(dr.getString("note"), "") ? "" : dr.getString("note")));
		}

		// Runs at once, before the transaction, and marks every existing progress row of this
		// class and user as Android; if it ran after commit it would also mark the new rows, and
		// the delete below would remove them.
		markScheduleModified(fid, userName);

		// Each progress row gets a fresh UUID as id and the GodZu marker, with finishpercent taken
		// from percent, prop3 from length and plandays left empty.
		for (int i = 0; i < courseware.getRowCount(); i++) {
			DataRow dr = courseware.getDataRow(i);
			// 插入学习进度
			trans.add(new CountQuery(
					"replace into ZECoursewareSchedule(id,username,fid,kid,plandays,adduser,addtime,finishpercent,prop3,modifytime,modifyuser) values(?,?,?,?,?,?,?,?,?,?,?)",
					UUID.randomUUID().toString(),userName, fid, dr.getString("kid"), "", userName,
					DateUtils2.getCurrentTime(), dr.getString("percent"), dr.getString("length"), DateUtils2.getCurrentTime(), "GodZu"));
		}
		// Courseware rows and progress rows are committed together.
		trans.commit();

		// Removes this class and user's progress rows whose marker is not GodZu, so only rows
		// written by this batch remain; rows from earlier calls, including those from
		// saveServerCoursewares, go unless this batch rewrote them.
		deleteStaleSchedules(fid, userName);

		saveStudyStatus(courseware, activity, userName);
	}

	/**
	 * Writes one entry per row with the user name followed by the paper id as the key and
	 * studystatus as the value, for example user "u1" and paper 42 give key "u142"; commit writes
	 * synchronously.
	 */
	private static void saveStudyStatus(DataTable courseware, Activity activity, String userName) {
		SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		for (int i = 0; i < courseware.getRowCount(); i++) {
			DataRow dr = courseware.getDataRow(i);
			edit.putString(userName + dr.getString("paperid"), dr.getString("studystatus"));
		}
		edit.commit();
	}

	/**
	 * 检索某课程目录下的课件（本地）
	 * 
	 * @param userName
	 *            用户名
	 * @param courseId
	 *            课程ID
	 * @param catalogId
	 *            目录ID
	 */
	public static DataTable queryCoursewares(String userName, String courseId, String catalogId) {
		// Filters by AddUser, the user stored with the courseware, and takes isComplete from the
		// matching zmdownload row, which is null when the courseware has no download entry.
		return new CountQuery(
				"select a.id,a.name,a.length,a.videoname,a.paperid,a.prop1,a.prop2,a.prop3,a.prop4,a.noteflag,a.status,(select iscomplete from zmdownload where kid=a.id) as isComplete from  ZECourseware a where a.CourseID=? and a.AddUser=? and a.CatalogID=? order by cast(a.prop2 as int),a.id",
				courseId, userName, catalogId
		).executeDataTable();
	}

	/**
	 * First step of the pruning in saveCourseware: it sets the marker that deleteStaleSchedules
	 * treats as stale.
	 */
	public static void markScheduleModified(String fid, String userName) {
		new CountQuery(
				"update ZECoursewareSchedule set modifyuser=? where fid = ? and username=?",
				"Android", fid,
				userName
		).executeNoQuery();
	}

	/**
	 * A NULL modifyuser fails the != test in SQL, so such rows are kept; saveCourseware avoids
	 * this by marking every row first.
	 */
	public static void deleteStaleSchedules(String fid, String userName) {
		new CountQuery(
				"delete from ZECoursewareSchedule where fid=? and username=? and modifyuser !=?",
				fid, userName, "GodZu"
		).executeNoQuery();
	}

	/**
	 * Runs the same query as queryDownloadInfo: the completion flag and path of the download for
	 * one courseware.
	 */
	public static DataTable queryDownloadState(String kid) {
		return new CountQuery("select iscomplete,Path from zmdownload where kid=?",kid).executeDataTable();
	}

	public static DataTable queryDownloadInfo(String kid) {
		return new CountQuery("select iscomplete,Path from zmdownload where kid=?",kid).executeDataTable();
	}

	public static String queryDownloadPath(String kid) {
		// Returns a path only when the download is complete (iscomplete '1').
		return new CountQuery("select path from zmdownload where kid=? and iscomplete='1'", kid).executeString();
	}

	/**
	 * Setting iscomplete to 0 makes queryDownloadPath stop returning this download's path.
	 */
	public static void resetDownloadState(String kid) {
		new CountQuery("update zmdownload  set iscomplete='0' where kid=?", kid).executeNoQuery();
	}

	/**
	 * The inner join on the progress table leaves out courseware that has no progress row for this
	 * user and class, and the int ids are bound as strings like the other values.
	 */
	public static DataTable queryCoursewaresWithProgress(String userName, String fid, int courseId, int catalogId) {
		return new CountQuery(
				"select a.id,a.name,a.length,a.videoname,a.prop1,a.prop2,a.prop3,a.prop4,(select iscomplete from zmdownload where kid=a.id) as isComplete,b.finishpercent from  ZECourseware a  join ZECoursewareSchedule b on b.username=? and b.fid=? and b.kid=a.id where a.CourseID=? and a.CatalogID=? order by cast(a.prop2 as int),a.id",
				userName, fid, String.valueOf(courseId), String.valueOf(catalogId)
		).executeDataTable();
	}

	/**
	 * questionTotal counts the paper's questions whose groupflag is N, and the left join on
	 * ZEAnswer keeps courseware the user has not answered, with status and mark null; rows are
	 * limited to one course type and to courseware with a progress row for this class and user.
	 */
	public static DataTable queryCoursewaresWithMarks(String userName, String fid, int courseId, int catalogId, int coursetype) {
		return new CountQuery(
				"select a.id,a.courseid,a.catalogid,a.name,a.videoname,a.paperid,b.status, a.coursetype,b.mark,(select count(*)  from zepaperquestionrela c,zequestion d where c.paperid =a.paperid and c.questionid = d.id and d.groupflag='N') as questionTotal from  ZECourseware a ,ZECoursewareSchedule c left join ZEAnswer b on a.paperid=b.paperid and b.username=? where a.CourseID=? and a.CatalogID=? and a.coursetype=? and c.fid=? and c.username=? and c.kid=a.id order by cast(a.prop2 as int),a.id",
				userName, String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(coursetype), fid, userName
		).executeDataTable();
	}

	public static DataTable queryCoursewaresWithPercent(String userName, String fid, int courseId, int catalogId) {
		// Unlike queryCoursewaresWithProgress, prop1 and prop4 come from the progress row, and the
		// download flag is returned under the name number.
		return new CountQuery(
				"select a.id,a.name,b.prop1,b.prop4,(select iscomplete from zmdownload where kid=a.id) as number from ZECourseware a  join ZECoursewareSchedule b on b.username=? and b.fid=? and b.kid=a.id  where CourseID=? and CatalogID=? order by cast(a.prop2 as int),a.id",
				userName, fid, String.valueOf(courseId), String.valueOf(catalogId)
		).executeDataTable();
	}

	/**
	 * An empty result, for example when no courseware has this id, gives 0; a stored value that is
	 * not numeric makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getVideoAttachment(String kid) {
		String result = new CountQuery("select videoattachment from ZECourseware where id=?", kid).executeString();
		return (!StringUtil.isEmpty(result)) ?  Integer.parseInt(result) :  0;
	}

	/**
	 * Makes sure a progress row exists: the first call inserts one with prop3 set to 0 and prop4
	 * and modifytime set to now, and later calls only refresh modifytime.
	 */
	public static void ensureSchedule(String userName, String fid, String kid) {
		int countSchedule = new CountQuery(
				"select count(*) from ZECoursewareSchedule where userName=? and kid=? and fid=?",
				userName, kid, fid
		).executeInt();
		if (countSchedule == 0) {
			new CountQuery(
					"insert into ZECoursewareSchedule(id,username,fid,kid,plandays,adduser,addtime,finishpercent,prop1,prop2,prop3,prop4,status,modifytime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					UUID.randomUUID().toString(), userName, fid, kid, "", userName, DateUtils2.getCurrentTime(),
					"", "", "", "0", DateUtils2.getCurrentTime(), "", DateUtils2.getCurrentTime()
			).executeDataTable();
		} else {
			new CountQuery(
					"update ZECoursewareSchedule  set modifytime=? where username=? and fid=? and kid=?",
					DateUtils2.getCurrentTime(), userName, fid, kid
			).executeNoQuery();
		}
	}

	/**
	 * 从服务端获取某课程目录下的课件列表并保存到本地
	 */
	public static void fetchCoursewareList(Activity activity, String userName, String fid, int courseId, int catalogId) {
		// Unlike fetchAllCoursewares, this does not read the Status field; a reply without Data
		// throws JSONException, which is only printed.
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKCoursewareList");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("FID", fid);
			json.put("CourseID", String.valueOf(courseId));
			json.put("CatalogID", String.valueOf(catalogId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());

		String httpPost = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
		if (!StringUtil.isEmpty(httpPost)) {
			try {
				JSONObject Job = new JSONObject(httpPost);
				String data = Job.getString("Data");
				JSONArray dataJsonArray = new JSONArray(data);
				DataTable resultDt = DataTableParser.parse(dataJsonArray);
				saveCourseware(activity, resultDt, fid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void fetchAllCoursewares(Activity activity, String userName, String fid) {

		// Fetches every courseware of the class in one request, and a FAIL status stores nothing.
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKAllCoursewareList");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("FID", fid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String httpPost = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
		if (!StringUtil.isEmpty(httpPost)) {

			try {
				JSONObject Job = new JSONObject(httpPost);
				String Status = Job.getString("Status");
				if (Status.equals("FAIL")) {

				} else {
					String data = Job.getString("Data");
					JSONArray dataJsonArray = new JSONArray(data);
					DataTable resultDt = DataTableParser.parse(dataJsonArray);
					saveCourseware(activity, resultDt, fid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 用服务端获取的课件覆盖本地数据
	 * 
	 * @param activity 用于读取用户名及写入SharedPreferences
	 * @param courseware 服务端返回的课件列表
	 * @param courseId 课程ID
	 * @param catalogId 目录ID
	 */
	public static void saveServerCoursewares(final Activity activity, DataTable courseware, String courseId, String catalogId) {
		// Unlike saveCourseware, the course and catalog ids come from the arguments while fid and
		// id come from each row, and progress rows carry the Android marker, so this method prunes
		// nothing.
		final String userName = ConfigPrefs.getString2(activity, "username");

		Transaction serverTrans = new Transaction();
		for (int i = 0; i < courseware.getRowCount(); i++) {

			DataRow dr = courseware.getDataRow(i);
			String orderFlag = dr.getString("orderflag");
			Log.i("paperid", dr.getString("paperid"));
			if (StringUtil.isEmpty(orderFlag)) {
				orderFlag = "9999";
			}
			// Here status takes percent, prop3 takes downloadflag, prop4 takes the row's fid, and
			// videoattachment and noteflag come from fields of the same name.
			serverTrans.add(new CountQuery(
					"replace into ZECourseware(ID,catalogid,cataloginnercode,name,status,courseid,AddUser,AddTime,coursetype,URL,length,paperid,prop1,speaker,videoname,prop2,prop3,prop4,videoattachment,noteflag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					dr.getString("ID"), catalogId, "", dr.getString("name"), dr.getString("percent"), courseId, userName,
					DateUtils2.getCurrentTime(), dr.getString("coursetype"), dr.getString("downurl"), dr.getString("length"), dr.getString("paperid"),
					dr.getString("playurl"), dr.getString("speaker"), dr.getString("videoname"), orderFlag, dr.getString("downloadflag"),
					dr.getString("fid"), dr.getString("videoattachment"), dr.getString("noteflag")
			));
		}

		for (int i = 0; i < courseware.getRowCount(); i++) {
			DataRow dr = courseware.getDataRow(i);
			// 插入学习进度
			serverTrans.add(new CountQuery(
					"replace into ZECoursewareSchedule(id,username,fid,kid,plandays,adduser,addtime,finishpercent,prop3,modifytime,modifyuser) values(?,?,?,?,?,?,?,?,?,?,?)",
					UUID.randomUUID().toString(), userName, dr.getString("fid"), dr.getString("id"), "", userName,
					DateUtils2.getCurrentTime(), dr.getString("percent"), dr.getString("length"), DateUtils2.getCurrentTime(), "Android"
			));
		}

		serverTrans.commit();
		// The count is taken from the first row's fid and id after commit and is only logged.
		int countSchedule = new CountQuery(
				"select count(*) from ZECoursewareSchedule where userName=? and fid=? and kid=?",
				userName, courseware.getString(0, "fid"), courseware.getString(0, "id")
		).executeInt();
		Log.i("count+ZECoursewareSchedule:", countSchedule + "");
		saveStudyStatus(courseware, activity, userName);
	}

	/**
	 * 分页获取某个目录下的课件（本地）
	 * 
	 * @param userName
	 *            用户名
	 * @param courseId
	 *            课程ID
	 * @param catalogId
	 *            目录ID
	 */
	public static DataTable queryCoursewaresPaged(String userName, String courseId, String catalogId, int pageNumber, int pageIndex) {
		// Runs the same query as queryCoursewares and passes pageNumber and pageIndex unchanged to
		// CountQuery.queryPage.
		return new CountQuery(
				"select a.id,a.name,a.length,a.videoname,a.paperid,a.prop1,a.prop2,a.prop3,a.prop4,a.noteflag,a.status,(select iscomplete from zmdownload where kid=a.id) as isComplete from  ZECourseware a where a.CourseID=? and a.AddUser=? and a.CatalogID=? order by cast(a.prop2 as int),a.id",
				courseId, userName, catalogId
		).queryPage(pageNumber, pageIndex);
	}

}
