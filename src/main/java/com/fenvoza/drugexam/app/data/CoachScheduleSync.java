/*
 * Keeps a local copy of a user's coaching progress, a class's course and catalog links, and the
 * course and catalog tables in step with the server, and reads them back. Each fetch or sync
 * method builds a form with a command name and a JSON string and posts it to
 * AppConstants.MOBILE_URL through NetworkUtil.postForm, which returns the response body directly.
 * It then parses the JSON array in the reply with DataTableParser and writes the rows into
 * ZECoachSchedule, ZECoachWareRela, ZECourse or zccatalog. The query methods read those same
 * tables, so they only see what an earlier fetch stored. JSON errors are printed rather than
 * thrown, so callers learn of failure only through the int results of fetchCourseList and
 * fetchCatalogOrder.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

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

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅导进度与课程目录相关的数据操作及与服务端交互
 */
public class CoachScheduleSync {

	/** 当前用户的辅导进度同步 */
	public static void fetchCoachSchedule(Activity activity, String fid, String userName) {
		// The request carries the user name and class id; the reply has a Status field and, when
		// that is not FAIL, a Data field that is read as text and parsed again as a JSON array.
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "classSchedule");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("FID", fid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String httpPost = NetworkUtil.postForm(activity,AppConstants.MOBILE_URL, params);
		// A response that StringUtil.isEmpty reports as empty skips all parsing, so nothing is
		// written and no message is shown.
		if(!StringUtil.isEmpty(httpPost)){
			try {
				JSONObject Job = new JSONObject(httpPost);
				String Status = Job.getString("Status");
				if (Status.equals("FAIL")) {
					// This runs on a worker thread, so the toast is posted to the UI thread.
					activity.runOnUiThread(() -> Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show());
				} else {
					String data = Job.getString("Data");

					JSONArray dataJsonArray = new JSONArray(data);
					DataTable dataTable = DataTableParser.parse(dataJsonArray);
					// Only the first row is stored and any further rows in Data are ignored; any
					// exception here, including a missing Status or Data key, is caught below and
					// only printed.
					saveCoachSchedule(dataTable.getDataRow(0), userName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 保存一条辅导进度到本地数据库，已存在则更新 */
	public static void saveCoachSchedule(DataRow dr, String userName) {
		// Chooses between insert and update by counting rows for the same class id and user, so
		// repeated saves for one class and user update that row rather than adding more.
		int afterFlag = new CountQuery("select count(*) from  ZECoachSchedule where FID=? and username=?",
				dr.getString("FID"), userName).executeInt();
		if (afterFlag == 0) {
			// Server fields go into generic columns: buytime to starttime, length to prop1,
			// cpapercount to prop2, finishcourse to prop3, finishtest to prop4, courseschedule to
			// ip and lasttest to recommenddays; the update below keeps the same mapping.
			new CountQuery(
					"insert into  ZECoachSchedule(ID,FID,username,adduser,addtime,starttime,endtime,prop1,prop2,plandays,finishdays,prop3,prop4,ip,recommenddays) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					UUID.randomUUID().toString(), // ID
					dr.getString("fid"), // FID
					userName, // username
					userName, // adduser
					DateUtils2.getCurrentTime(), // 添加日期
					dr.getString("buytime"), // 购买日期
					dr.getString("endtime"), // 过期日期
					dr.getString("length"),
					dr.getString("cpapercount"), // 课程总份数
					dr.getString("plandays"), // 计划天数
					dr.getString("finishdays"), // 已学天数
					dr.getString("finishcourse"), // 完成课程份数
					dr.getString("finishtest"), // 完成模拟份数
					dr.getString("courseschedule"),
					dr.getString("lasttest")).executeNoQuery();
		} else {
			// ID and adduser keep the values from the first insert, while addtime is reset to the
			// current time on every save.
			new CountQuery(
					"update ZECoachSchedule set plandays=?,prop2=?,starttime=?,endtime=?,addtime=?,finishdays=?,prop1=?,prop3=?,prop4=?,ip=?,recommenddays=? where FID=? and username=?",
					
					dr.getString("plandays"), // 计划天数
					dr.getString("cpapercount"), // 课程总份数
					dr.getString("buytime"), // 购买日期
					dr.getString("endtime"), // 过期日期
					DateUtils2.getCurrentTime(),// 添加日期
					dr.getString("finishdays"), // 已学天数
					dr.getString("length"),
					dr.getString("finishcourse"), // 完成课程份数
					dr.getString("finishtest"), // 完成模拟份数
					dr.getString("courseschedule"),
					dr.getString("lasttest"), dr.getString("FID"), userName).executeNoQuery();
		}
	}
	
	/**
	 * 查询本地数据库中某个用户类的辅导进度，按照一般逻辑，这将是只有一条记录
	 * 
	 * @param fid
	 *            类ID
	 * @param userName
	 *            用户名
	 */
	public static DataTable queryCoachSchedule(String fid, String userName) {
		return new CountQuery("select * from  ZECoachSchedule where FID=? and username=?", fid, userName).executeDataTable();
	}

	/**
	 * 查询某个类的所有课程（映射到课程表，好获取其名称）
	 * 
	 * @param fid
	 *            类ID
	 */
	public static DataTable queryCoursesByFid(String fid) {
		// ZECoachWareRela.prop2 holds the course id written by fetchCourseList, so this lists the
		// distinct courses linked to the class, ordered by the course's orderflag.
		return new CountQuery(
				"select distinct  a.id,a.name from ZECourse a  where a.id in (select prop2 from  ZECoachWareRela where fid  =? ) order by orderflag",
				fid).executeDataTable();
	}

	/**
	 * 查询某个类中某课程的所有目录（映射到目录表，好获取其名称）
	 * 
	 * @param fid
	 *            类ID
	 * @param courseId
	 *            课程ID
	 */
	public static DataTable queryCatalogsByFid(String fid, String courseId) {
		// Here prop1 holds the catalog id and prop2 the course id, both set by fetchCourseList, so
		// the result is the catalogs of one course within the class.
		return new CountQuery(
				"select distinct a.id,a.name from Zccatalog a where a.id in (select b.prop1 from  ZECoachWareRela b where fid=? and prop2=? ) order by orderflag",
				fid, courseId).executeDataTable();
	}

	/**
	 * 同步课程与班级对应关系到本地数据库
	 * 
	 * @return 服务端返回的记录数，失败时为0
	 */
	public static int fetchCourseList(Activity activity, String fid, String userName) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "courseList");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("FID", fid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String httpPost = NetworkUtil.postForm(activity,AppConstants.MOBILE_URL, params);
		Log.i("info", "coachWareRelaToLocal=" + httpPost);
		if(!StringUtil.isEmpty(httpPost)){
			try {
				JSONObject Job = new JSONObject(httpPost);
				String Status = Job.getString("Status");
				// A FAIL status falls through to the final return of 0 without touching the table.
				if (Status.equals("FAIL")) {
				} else {
					String data = Job.getString("Data");
					JSONArray dataJsonArray = new JSONArray(data);

					DataTable dt = DataTableParser.parse(dataJsonArray);

					// Old links for this class and user are deleted only when the server returned
					// at least one row, so an empty Data array leaves the existing links in place;
					// the delete runs by itself, outside the transaction below.
					if (dt != null && dt.getRowCount() != 0) {
						new CountQuery("delete from ZECoachWareRela where fid=? and adduser=?", fid, userName).executeNoQuery();
					}
					Transaction trans = new Transaction();
					for (int i = 0; i < dt.getRowCount(); i++) {
						DataRow dr = dt.getDataRow(i);
						// catalogid is stored in prop1 and courseid in prop2, which is what
						// queryCoursesByFid and queryCatalogsByFid read.
						trans.add(new CountQuery(
								"replace into ZECoachWareRela(fid,kid,prop1,prop2,adduser,addtime) values(?,?,?,?,?,?)",
								dr.getString("fid"), dr.getString("kid"), dr.getString("catalogid"), dr.getString("courseid"), userName,
								DateUtils2.getCurrentTime()));
					}
					trans.commit();
					// The result is the size of the JSON array, for example 12 rows gives 12, even
					// when the same links were already stored.
					return dataJsonArray.length();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}return 0;
		
	}

	/**
	 * 同步课程目录的排序到本地数据库
	 * 
	 * @return 服务端返回的记录数，失败时为0
	 */
	public static int fetchCatalogOrder(Activity activity, String fid) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Only the class id is sent, and the reply keeps its rows under a ZCCatalogUpdate key
		// rather than Data.
		params.put("command", "ZCCatalogUpdate");
		JSONObject json = new JSONObject();
		try {
			json.put("FID", fid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String httpPost = NetworkUtil.postForm(activity,AppConstants.MOBILE_URL, params);
		if(!StringUtil.isEmpty(httpPost)){
			try {
				JSONObject Job = new JSONObject(httpPost);
				String Status = Job.getString("Status");
				if (Status.equals("FAIL")) {
				} else {
					String data = Job.getString("ZCCatalogUpdate");
					JSONArray dataJsonArray = new JSONArray(data);
					DataTable dt = DataTableParser.parse(dataJsonArray);
					Transaction trans = new Transaction();
					for (int i = 0; i < dt.getRowCount(); i++) {
						DataRow dr = dt.getDataRow(i);
						// Catalogs are matched by name, not id, so every catalog with the same
						// name gets the same orderflag, and a name with no local catalog changes
						// nothing.
						trans.add(new CountQuery("update zccatalog set orderflag=? where name = ?", dr.getString("orderflag"),
								dr.getString("name")));
					}
					trans.commit();
					return dataJsonArray.length();
				}
}catch (JSONException e) {
	e.printStackTrace();
			}
		}
		return 0;

	}

	/**
	 * 以本地最新的添加时间为依据，从服务端同步课程与课程目录并写入本地数据库
	 */

	public static void syncCourseAndCatalog(Activity activity) {
		// The newest addtime of each table is sent with the request, and because the rows stored
		// below keep the server's addtime, the values sent next time reflect the newest rows
		// received.
		String ZECourseLastTime = new CountQuery("select addtime from zecourse order by addtime desc limit 0,1")
				.executeString();
		String ZCCatalogLastTime = new CountQuery("select addtime from zccatalog order by addtime desc limit 0,1")
				.executeString();
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "ZCCatalogAndZECourse");
		JSONObject json = new JSONObject();
		try {
			json.put("ZECourseAddTime", ZECourseLastTime);
			json.put("ZCCatalogAddTime", ZCCatalogLastTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String httpPost = NetworkUtil.postForm(activity,AppConstants.MOBILE_URL, params);
		if(!StringUtil.isEmpty(httpPost)){
			try {
				// This reply has no Status check; a missing ZECourse or ZCCatalog key throws
				// before commit, so neither table is written.
				JSONObject Job = new JSONObject(httpPost);

				// 保存课程数据
				String ZECourse = Job.getString("ZECourse");
				JSONArray dataJsonArray = new JSONArray(ZECourse);
				DataTable dt2 = DataTableParser.parse(dataJsonArray);
				// Course rows and catalog rows share this one transaction and are committed
				// together at the end.
				Transaction trans = new Transaction();
				for (int i = 0; i < dt2.getRowCount(); i++) {
					DataRow dr = dt2.getDataRow(i);
					trans.add(new CountQuery(
							"replace into ZECourse(id,name,catalogid,cataloginnercode,orderflag,prop1,prop2,adduser,addtime) values(?,?,?,?,?,?,?,?,?)",
							dr.getString("id"), dr.getString("name"), dr.getString("catalogid"), dr.getString("cataloginnercode"), dr.getString("orderflag"),
							dr.getString("prop1"), dr.getString("prop2"), dr.getString("adduser"), dr.getString("addtime")));
				}

				// 保存目录数据
				String ZCCatalog = Job.getString("ZCCatalog");
				JSONArray dataJsonArray3 = new JSONArray(ZCCatalog);
				DataTable dt3 = DataTableParser.parse(dataJsonArray3);
				for (int i = 0; i < dt3.getRowCount(); i++) {
					DataRow dr = dt3.getDataRow(i);
					trans.add(new CountQuery(
							"replace into zccatalog(id,parentid,siteid,name,innercode,type,alias,generateflag,contenttype,treelevel,childcount,isleaf,total,orderflag,visibleflag,prop1,adduser,addtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							dr.getString("id"), dr.getString("parentid"), dr.getString("siteid"), dr.getString("name"), dr.getString("innercode"),
							dr.getString("type"), dr.getString("alias"), dr.getString("generateflag"), dr.getString("contenttype"), dr.getString("treelevel"),
							dr.getString("childcount"), dr.getString("isleaf"), dr.getString("total"), dr.getString("orderflag"), dr.getString("visibleflag"),
							dr.getString("prop1"), dr.getString("adduser"), dr.getString("addtime")));
				}
				trans.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
