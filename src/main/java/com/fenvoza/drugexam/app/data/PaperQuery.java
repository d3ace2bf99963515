/*
 * Lists the papers a user has ordered by joining zeorder to zepaper, either all at once or one
 * page at a time.
 */
package com.fenvoza.drugexam.app.data;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.DateUtils2;

/**
 * 与ZEPaper表有关的操作
 */
public class PaperQuery {

	/**
	 * 获取用户已购买且未过期的试卷列表（type为0）
	 * @param userName 用户名
	 * @param pageNumber 分页参数，为-1时不分页
	 */
	public static DataTable queryPapers(String userName, int pageNumber) {
		// Both branches use the same filter: product type PAPER, paper type 0, and a validitydays
		// that is null or compares greater than the current time; -1 returns every row, and any
		// other value goes to queryPage with a page index of 0.
		if (pageNumber == -1) {
			return new CountQuery(
					"select t2.id,t2.name,t2.type,t2.usetype,(select count(*) from ZEPaperQuestionRela where paperid=t2.id)as number from zeorder t1,zepaper t2 where t1.producttype=? and t1.productid=t2.id and t1.username=? and (t2.validitydays>? or t2.validitydays ISNULL) and t2.type=? order by t2.type desc,t2.orderflag",
					"PAPER", userName, DateUtils2.getCurrentTime(), "0"
			).executeDataTable();
		} else {
			return new CountQuery(
					"select t2.id,t2.name,t2.type,t2.usetype,(select count(*) from ZEPaperQuestionRela where paperid=t2.id)as number from zeorder t1,zepaper t2 where t1.producttype=? and t1.productid=t2.id and t1.username=? and (t2.validitydays>? or t2.validitydays ISNULL) and t2.type=? order by t2.type desc,t2.orderflag",
					"PAPER", userName, DateUtils2.getCurrentTime(), "0"
			).queryPage(pageNumber, 0);
		}
	}

}
