/*
 * Stores a user's course, chapter and coach-class rows in local tables and reads them back. Each
 * save method adds one statement per DataTable row to a single Transaction and commits it at the
 * end. The coach-class and course saves also add a ZEOrder row for each product the user has no
 * FDB order for yet. Loaders filter by AddUser or by the order's UserName, and chapters and
 * courses are also filtered by the isSign value kept in Prop3.
 */
package com.fenvoza.drugexam.app.data;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.common.util.DateUtils2;

import java.util.UUID;

public class CourseDataStore {
	/**
	 * The count queries execute directly inside the second loop, while every write is only added
	 * to the transaction and committed after both loops.
	 */
	public static void saveCoachClassAndOrders(DataTable dt,String username){
		Transaction transaction = new Transaction();
		for (int i = 0; i < dt.getRowCount(); i++) {
			DataRow k = dt.getDataRow(i);
			// AddUser is the username argument rather than a row value, while AddTime is taken
			// from the row's addtime column.
			String sql = "replace into ZECoachClass(ID,Name,Type,OrganizationID,CatalogID,LastTime,OffTime,BlockTime,AddUser,AddTime,CatalogInnercode,DeleteFlag) values(?,?,?,?,?,?,?,?,?,?,?,?)";
			CountQuery Q = new CountQuery(sql, k.getString("ID"), k.getString("Name"),
					k.getString("Type"), k.getString("OrganizationID"), k.getString("CatalogID"),
					k.getString("LastTime"), k.getString("OffTime"), k.getString("BlockTime"),
					username, k.getString("addtime"), k.getString("CatalogInnercode"),
					k.getString("DeleteFlag"));
			transaction.add(Q);
		}
		for (int i = 0; i < dt.getRowCount(); i++) {
			DataRow k = dt.getDataRow(i);
			CountQuery Q1 = new CountQuery(
					"select count(*) from ZEOrder where username=? and productid=? and producttype=?",
					username, k.getString("productid"), "FDB");
			// A row gets a new order only when this user has zero FDB orders for its productid, so
			// repeating the save does not duplicate stored orders; the new order's ID is a random
			// UUID and AddTime is the current date.
			int orderCount = Q1.executeInt();
			if (orderCount == 0) {
				String sql = "insert into ZEOrder(ID,UserName,AddUser,AddTime,ProductID,Type,UseDate,UseTimes,ProductType) values(?,?,?,?,?,?,?,?,?)";
				DataRow _dt = dt.getDataRow(i);
				CountQuery Q = new CountQuery(sql, UUID.randomUUID()
						.toString(), username, username, DateUtils2.currentDate(),
						_dt.getString("ProductID"), _dt.getString("Type"),
						_dt.getString("UseDate"), _dt.getString("UseTimes"),
						_dt.getString("ProductType"));
				transaction.add(Q);
			}
		}
		transaction.commit();
	}

	/**
	 * Prop3 holds the isSign value given to saveChapters, so only catalogs saved with the same
	 * isSign come back.
	 */
	public static DataTable queryChapters(String userName, String courseId ,String isSign) {
		// ParentID is matched against the course ID that saveChapters fills from each row's
		// courseid, and Prop4 returns the studylength saved there.
		CountQuery Q1 = new CountQuery(
				"select ZECatalog.ID,ZECatalog.Prop4,ZECatalog.Name from ZECatalog"
						+ " where ZECatalog.ParentID = ? and ZECatalog.AddUser= ? and ZECatalog.Prop3= ?"
						+ " order by ZECatalog.OrderFlag", courseId, userName,
				isSign);
		return Q1.executeDataTable();
	}

	public static DataTable loadCourses(String userName,String isSign) {
		// The isSign column returned here is written by saveCourses from its use8Times argument,
		// while the Prop3 filter matches its isSign argument.
		CountQuery Q = new CountQuery(
				"select ZECourse.ID,ZECourse.Name,ZECourse.isSign from ZECourse"
					+ " where ZECourse.AddUser = ? and ZECourse.Prop3 = ?",
					userName, isSign);

		return Q.executeDataTable();
	}

	public static void saveChapters(DataTable dt, String userName, String isSign) {
		// Replace into overwrites any row that conflicts on a unique key, and the eight columns
		// from InnerCode to QuestionCount are always written as "0".
		String sql = "replace into ZECatalog(ID,Name,ParentID,OrderFlag,AddUser,Prop4,InnerCode," +
				"Alias,TreeLevel,ChildCount,AddTime,IsLeaf,VisibleFlag," +
				"QuestionCount,Prop3) values(?,?,?,?,?,?,?," +
				"?,?,?,?,?,?," +
				"?,?)";
		Transaction transaction = new Transaction();
		for (int i = 0; i < dt.getRowCount(); i++) {
			DataRow k = dt.getDataRow(i);
			CountQuery Q = new CountQuery(sql, k.getString("catalogid"),k.getString("name"), k.getString("courseid"), 
					k.getString("orderflag"), userName, k.getString("studylength"),"0" , "0", "0", "0", "0", "0",
					"0", "0",isSign);
			transaction.add(Q);
		}
		transaction.commit();
	}

	public static DataTable loadCoachClasses(String userName) {
		// Returns only classes whose FDB order for the user has a UseDate after the current time;
		// the left join keeps classes with no ZECoachSchedule row, leaving their progress columns
		// null.
		CountQuery Q = new CountQuery("select t1.*,cs.finishdays finishdays,cs.plandays plandays,cs.endtime endtime,cs.prop1 TotalCoursehour,cs.prop3 FinishCourse from " +
				"(select a.id,a.name,b.username from ZECoachClass a,ZEOrder b where a.ID = b.ProductID and b.ProductType = 'FDB' and " +
				" b.UserName=? and b.UseDate>?  order by a.addtime desc) t1 "+
				"left join ZECoachSchedule cs on cs.fid=t1.id and cs.username=t1.username", userName, DateUtils2.getCurrentTime());
		return Q.executeDataTable();
	}
	
	public static DataTable loadClassIds(String userName) {
		// No UseDate filter is applied here, so IDs from orders past their use date are returned
		// as well.
		CountQuery Q = new CountQuery("select a.id from ZECoachClass a,ZEOrder b where a.ID = b.ProductID " +
				"and b.ProductType = ? and b.UserName=? order by a.addtime desc", "FDB", userName);
		return Q.executeDataTable();
	}
	
	public static void deleteOrders(String userName){
		// Runs at once, outside any transaction, and removes every FDB order of the user whatever
		// its product.
		CountQuery Q = new CountQuery("delete from ZEOrder where username=? and productType=?", userName, "FDB");
		Q.executeNoQuery();
	}
	
	public static void saveCourses(DataTable dt, String userName, String isSign,String use8Times) {
		// CatalogID and CatalogInnercode are fixed to "0", Prop3 takes isSign and the isSign
		// column takes use8Times.
		String sql = "replace into ZECourse(ID,Name,AddUser,AddTime,CatalogID," +
				"CatalogInnercode,Prop3,isSign) values(?,?,?,?,?,?,?,?)";
		Transaction transaction = new Transaction();
		for (int i = 0; i < dt.getRowCount(); i++) {
			DataRow k = dt.getDataRow(i);
			CountQuery Q = new CountQuery(sql, k.getString("ID"), k.getString("Name"), userName,
					DateUtils2.getCurrentTime(), "0", "0", isSign,use8Times);
			transaction.add(Q);
		}
		for (int i = 0; i < dt.getRowCount(); i++) {
			DataRow k = dt.getDataRow(i);
			// Same order step as saveCoachClassAndOrders: an order is inserted only when the user
			// has no FDB order for the row's productid.
			CountQuery Q1 = new CountQuery(
					"select count(*) from ZEOrder where username=? and productid=? and producttype=?",
					userName, k.getString("productid"), "FDB");
			int orderCount = Q1.executeInt();
			if (orderCount == 0) {
				String sql1 = "insert into ZEOrder(ID,UserName,AddUser,AddTime,ProductID,Type,UseDate,UseTimes,ProductType) values(?,?,?,?,?,?,?,?,?)";
				DataRow _dt = dt.getDataRow(i);
				CountQuery Q = new CountQuery(sql1, UUID.randomUUID()
						.toString(), userName, userName, DateUtils2.currentDate(),
						_dt.getString("ProductID"), _dt.getString("Type"),
						_dt.getString("UseDate"), _dt.getString("UseTimes"),
						_dt.getString("ProductType"));
				transaction.add(Q);
			}
		}
		transaction.commit();
	}
}
