/*
 * Keeps a user's exam attempt in two local tables and sends the finished result to the server.
 * ZEAnswer holds one summary row per user and paper (status, begin, end and remaining time, mark),
 * and ZEAnswerDetail holds one row per answered question. The save methods insert the summary row
 * only when a count finds none, otherwise update it, and write per-question answers taken from the
 * shared ExamController.answerMap. uploadAnswer later reads both tables back, rescores the answers
 * against the paper's questions and posts everything as JSON. The username comes from ConfigPrefs,
 * and a failed upload records the server's login flag in AppContext.sessionId.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides the answer-related functions for the database functions
 */
public class AnswerHelper {
	 
//get question list by paperid 
    /**
     * Gets the non-group questions of a paper, ordered as in the paper.
     * @param paperid
     * @return the questions of the paper
     */
    public static DataTable getPaperQuestions(String paperid) {
        // Only questions whose groupflag is "N" are returned, joined through the paper-question
        // relation and sorted by its orderflag, so the row index matches the question's position
        // in the paper.
        CountQuery cq = new CountQuery("select distinct b.* from zepaperquestionrela a,zequestion b where a.paperid =? and a.questionid = b.id and b.groupflag=? order by a.orderflag",
                paperid, "N");
        return cq.executeDataTable();
    }
    
    //上传答案到远端服务器
    public static boolean uploadAnswer(Activity activity, String paperId,String command) {
        // Stays true only when the server replies with Status "OK"; an empty reply, unparseable
        // JSON or any other Status makes it false.
        boolean status = true;
        String username = ConfigPrefs.getString2(activity, "username");
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", command);
        JSONObject json = new JSONObject();
        String sql = "select distinct answerid,paperid,questionid,answer,guessflag from ZEAnswerDetail where username=? and paperid=?";
        CountQuery cq = new CountQuery(sql, username, paperId);
        DataTable dt = cq.executeDataTable();
        sql = "select paperid,status,begintime,endtime,suspendtime,mark from ZEAnswer where username=? and paperid=? limit 0,1";
        cq = new CountQuery(sql, username, paperId);
        DataTable dtAnswer = cq.executeDataTable();
        // Expects a ZEAnswer row to exist for this user and paper, since the summary sent is read
        // from row 0 of this result.
        DataRow dr = dtAnswer.getDataRow(0);
        // 试卷完成,得分
        dr.set("mark", Integer.valueOf((int) calculateScore(paperId, dt)));
        dr.set("status", "Y");
        // Time columns can come back as empty or as text containing "null", so both cases are
        // filled before upload: missing begin and end times become the current time and a missing
        // suspend time becomes "0".
        if (StringUtil.isEmpty(dr.getString("endtime")) || dr.getString("endtime").contains("null")) {
            dr.set("endtime", DateUtils2.getCurrentTime());
        }
        if (StringUtil.isEmpty(dr.getString("begintime")) || dr.getString("begintime").contains("null")) {
            dr.set("begintime", DateUtils2.getCurrentTime());
        }
        if (StringUtil.isEmpty(dr.getString("suspendtime")) || dr.getString("suspendtime").contains("null")) {
            dr.set("suspendtime", "0");
        }
        if (StringUtil.isEmpty(dr.getString("mark")) || dr.getString("mark").contains("null")) {
            dr.set("mark", "0");
        }
        // A mark of 80 or more stores a preference keyed by the username followed by the paper id.
        if(Integer.parseInt(dr.getString("mark"))>=80)//分数达到80分为通过
        {
			ConfigPrefs.putStringLogged(activity, username+dr.getString("paperid"), "已通过");
        }
        try {
            json.put("UserName", username);
            json.put("Data", DataTableParser.toJSONArray(dt));
            json.put("ZEAnswer", DataTableParser.toJSONArray(dtAnswer));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("info", "j=" + json.toString());
        
        params.put("json", json.toString());
        // The request form carries two fields, the command passed in by the caller and the JSON
        // with UserName, Data (the detail rows) and ZEAnswer (the summary row).
        String result = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
        Log.i("info", "uploadAnswer" + result);
        // The else below belongs to this if, so an empty reply marks the upload as failed.
        if (!StringUtil.isEmpty(result))
            try {
                JSONObject jsonS = new JSONObject(result);
                // Only a non-OK reply touches AppContext.sessionId: IsLogin "1" sets it to "1",
                // any other value to "0".
                if (!"OK".equals(jsonS.getString("Status"))) {
                    status = false;
                    if("1".equals(jsonS.getString("IsLogin"))){
                    	AppContext.sessionId = "1";//1表示已登录
                    }
                    else{
                    	AppContext.sessionId = "0";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = false;
            } else
            status = false;
        return status;
    }

    /**
     * Sums the points of correctly answered questions and caps the total at the paper's total
     * score. Example: two questions worth "2" and empty prop1, both answered correctly, give 2 + 0
     * = 2; with a total of 100, a raw 104 would be cut to 100.
     */
    private static double calculateScore(String paperId, DataTable dt) {
        DataTable questions = AnswerHelper.getPaperQuestions(paperId);
        double score = 0;
        Map<String, String> map = new HashMap<String, String>();
        // Builds a questionid to answer map; if a question appears in several rows, the last row
        // read wins.
        for (int i = 0; i < dt.getRowCount(); i++) {
            map.put(dt.getString(i, "questionid"), dt.getString(i, "answer"));
        }

        // Questions with no stored answer or an empty one earn nothing; a match needs the exact
        // same text as the question's Answer column.
        for (int i = 0; i < questions.getRowCount(); i++) {
            String s = questions.getString(i, "ID");
            String answer = map.get(s + "");
            if (!StringUtil.isEmpty(answer)) {
                if (answer.equals(questions.getString(i, "Answer"))) {
                    String temp = questions.getString(i, "prop1");
                    if (StringUtil.isEmpty(temp)) {
                        temp = "0";
                    }
                    score += Double.valueOf(temp);
                }
            }
        }
        // A paper total of 0 disables the cap, so the score can be any sum of prop1 values.
        int total = Integer.parseInt(PaperManager.getPaperTotalScore(paperId));
        if (total != 0) {
            if (score > total)  {
                score = total;
            }
        }
        // Math.round turns, say, 7.5 into 8, which the caller then casts to int.
        return Math.round(score);
    }

    // 设置答卷状态
    public static void setAnswerStatus(Activity activity, String paperId_id,
                                       String status) {
        String username = ConfigPrefs.getString2(activity, "username");
        String sql = "update ZEAnswer set status=? where paperid=? and username=?";
        CountQuery cq = new CountQuery(sql);
        cq.add(status);
        cq.add(paperId_id);
        cq.add(username);

        cq.executeNoQuery();
    }

    // 完成作答
    public static void finishAnswer(String paperId, String username) {
        // Sets status "D" and stamps endtime with the current time, unlike resumeAnswer, which
        // sets "Y" and leaves times alone.
        String sql = "update ZEAnswer set status=?,endtime=?  where paperid=? and username=?";
        CountQuery cq = new CountQuery(sql);
        cq.add("D");
        cq.add(DateUtils2.getCurrentTime());
        cq.add(paperId);
        cq.add(username);

        cq.executeNoQuery();
    }

    // 继续作答
    public static void resumeAnswer(String paperId, String username) {
        String sql = "update ZEAnswer set status=?  where paperid=? and username=?";
        CountQuery cq = new CountQuery(sql);
        cq.add("Y");
        cq.add(paperId);
        cq.add(username);
        cq.executeNoQuery();
    }

    // 获取开始作答时间
    public static String getBeginTime(String paperId, String username) {
        String sql = "select begintime from ZEAnswer where username=? and paperid=?";
        CountQuery cq = new CountQuery(sql, username, paperId);
        // A null or empty begin time is returned as an empty string, which markBeginTime uses to
        // decide whether to write one.
        String beginTime = cq.executeString();
        if (StringUtil.isEmpty(beginTime)) {
            return "";
        } else {
            return beginTime;
        }
    }

    // 设置开始作答时间
    public static void setBeginTime(String paperId, String username) {
        String sql = "update ZEAnswer set begintime=? where paperid=? and username=?";
        CountQuery cq = new CountQuery(sql, DateUtils2.getCurrentTime(), paperId, username);
        cq.executeNoQuery();
    }

    /**
     * Remaining time is stored as time * 60 minus both elapsed values; with time "30", elapseTime
     * 100 and allElapsedTime 200 it is 1800 - 300 = 1500. time must be a whole number string,
     * since parseInt is not guarded here.
     */
    public static void saveSuspendTime(String username, String paperId,
                                       String time, int elapseTime, int allElapsedTime) {

        CountQuery countQuery = new CountQuery(
                "select count(*) from ZEAnswer where username=? and paperid=?",
                username, paperId);
        // A new row is created only when none exists for this user and paper. The row, new or
        // existing, is then updated.
        if (countQuery.executeInt() == 0) {
            // The new row gets id, owner, add time, mark and end time; the update that follows
            // still runs and also writes the remaining time.
            countQuery = new CountQuery(
                    "insert into ZEAnswer(id,username,AddUser,AddTime,paperid,mark,endtime) values(?,?,?,?,?,?,?)",
                    UUID.randomUUID().toString(), username, username,
                    DateUtils2.getCurrentTime(), paperId, String.valueOf(ExamController.calculateScore(username)),DateUtils2.getCurrentTime());
            countQuery.executeNoQuery();
        }
        // 更新暂停时间
        countQuery = new CountQuery(
                "update ZEAnswer set endtime=? ,mark=?,suspendtime=? where paperid=? and username=?");
        countQuery.add(DateUtils2.getCurrentTime());
        countQuery.add(String.valueOf(ExamController
                .calculateScore(username)));
        countQuery.add(String.valueOf(Integer.parseInt(time) * 60
                - elapseTime - allElapsedTime));
        countQuery.add(paperId);
        countQuery.add(username);

        countQuery.executeNoQuery();
    }

    /**
     * Adds one to the prop1 counter of the user's ZEOrder row for this product: "3" becomes "4",
     * and an empty value counts as "0", so it becomes "1".
     */
    public static void incrementOrderCount(Activity activity, String productId,
                                           String productType) {
        String username = ConfigPrefs.getString2(activity, "username");
        String sql = "select prop1 from ZEOrder where username=? and productid=? and producttype=?";
        CountQuery cq = new CountQuery(sql, username, productId, productType);
        String count = cq.executeString();
        if (StringUtil.isEmpty(count)) {
            count = "0";
        }
        // A prop1 of "N" is left unchanged, and any other non-numeric value would make parseInt
        // throw.
        if (!"N".equals(count)) {
            sql = "update ZEOrder set prop1=? where username=? and productid=? and producttype=?";
            cq = new CountQuery(sql, String.valueOf(Integer.parseInt(count) + 1),
                    username, productId, productType);
            cq.executeNoQuery();
        }
    }

    /**
     * Saves the current attempt: the summary row gets mark, remaining time and end time, then
     * every question in ExamController.answerMap is written to ZEAnswerDetail.
     */
    public static void saveAnswerProgress(Activity activity, String time,
                                          String paperId, int elapseTime, int allElapsedTime, String endTime) {

        String username = ConfigPrefs.getString2(activity, "username");
        // An empty time falls back to the paper's own time, and getPaperTime yields "0" when the
        // paper has none.
        if (StringUtil.isEmpty(time)) {
            time = getPaperTime(paperId);
        }
        if (StringUtil.isEmpty(endTime)) {
            endTime = DateUtils2.getCurrentTime();
        }
        int suspendTime = 0;
        // If time is not a number, the remaining time stays 0 instead of failing the save.
        try {
            suspendTime = Integer.parseInt(time) * 60 - elapseTime
                    - allElapsedTime;
        } catch (Exception e) {
        }
        CountQuery countQuery = new CountQuery(
                "select count(*) from ZEAnswer where username=? and paperid=?",
                username, paperId);
        // A new summary row starts with status "N"; an existing row keeps its status and begin
        // time.
        if (countQuery.executeInt() == 0) {
            countQuery = new CountQuery(
                    "insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status,mark,suspendtime,endtime) values(?,?,?,?,?,?,?,?,?)",
                    UUID.randomUUID().toString(), username, username,
                    DateUtils2.getCurrentTime(), paperId, "N",
                    String.valueOf(ExamController.calculateScore(username)),
                    String.valueOf(suspendTime), endTime);
            countQuery.executeNoQuery();
        } else {
            countQuery = new CountQuery(
                    "update ZEAnswer set mark=?,suspendtime=?,endtime=? where paperid=? and username=?",
                    String.valueOf(ExamController.calculateScore(username)),
                    String.valueOf(suspendTime), endTime, paperId, username);
            countQuery.executeNoQuery();
        }
        // A fresh answer id is generated on each save, but saveAnswerDetails applies it only to
        // newly inserted detail rows; updated rows keep the answer id they already had.
        saveAnswerDetails(paperId, username,
                ExamController.answerMap.keySet().toArray(), UUID
                        .randomUUID().toString());
    }

    /**
     * Writes the begin time and resets the mark to "0" only when no begin time is stored, so
     * calling this again on a resumed paper keeps the original start. It updates and never
     * inserts, so the summary row must already exist.
     */
    public static void markBeginTime(Activity activity, String paperId) {
        String username = ConfigPrefs.getString2(activity, "username");
        String beginTime = getBeginTime(paperId, username);
        if (StringUtil.isEmpty(beginTime)) {
            // 写入开始时间
            CountQuery beginQuery = new CountQuery(
                    "update ZEAnswer set begintime=? ,mark=? where username=? and paperid=?",
                    DateUtils2.getCurrentTime(), "0", username, paperId);
            beginQuery.executeDataTable();
        }

    }

    /**
     * Each question id is looked up in answerMap as an Integer, so ids must parse as integers. The
     * existence checks run immediately, while all inserts and updates are queued and run together
     * at commit; a new row gets guessflag "N".
     */
    public static void saveAnswerDetails(String paperId, String username,
                                         Object[] questionsId, String answerId) {
        Transaction transaction = new Transaction();
        for (int i = 0; i < questionsId.length; i++) {
            CountQuery countQuery = new CountQuery(
                    "select count(*) from ZEAnswerDetail where paperid=? and username=? and questionID=?",
                    paperId, username, String.valueOf(questionsId[i]));
            if (countQuery.executeInt() == 0) {
                transaction.add(new CountQuery(
                        "insert into ZEAnswerDetail(id,username,answerid,paperid,questionid,AddUser,AddTime,answer,guessflag) values(?,?,?,?,?,?,?,?,?)",
                        UUID.randomUUID().toString(), username, answerId,
                        paperId, String.valueOf(questionsId[i]), username,
                        DateUtils2.getCurrentTime(),
                        ExamController.answerMap.get(Integer
                                .parseInt(String.valueOf(questionsId[i]))), "N"));
            } else {
                transaction.add(new CountQuery(
                        "update ZEAnswerDetail set answer=? ,addtime=? where paperid=? and username=? and questionID=?",
                        ExamController.answerMap.get(Integer
                                .parseInt(String.valueOf(questionsId[i]))),
                        DateUtils2.getCurrentTime(), paperId, username, String
                        .valueOf(questionsId[i])));
            }
        }
        transaction.commit();
    }

    public static DataTable getAnswerDetails(String username, String paperId) {
        CountQuery countQuery = new CountQuery(
                "select questionid,answer from ZEAnswerDetail where username=? and paperid=?",
                username, paperId);
        return countQuery.executeDataTable();
    }

    public static String getPaperTime(final String paperId) {
        String sql = "select time from  ZEPaper where id=?";
        CountQuery cq = new CountQuery(sql, paperId);
        String time = cq.executeString();
        if (StringUtil.isEmpty(time)) {
            return "0";
        } else {
            return time;
        }
    }

    /**
     * Returns -1 when no remaining time is stored, which distinguishes a paper never saved from
     * one saved with 0 left.
     */
    public static int getSuspendTime(final Activity activity, String paperId) {
        String username = ConfigPrefs.getString2(activity, "username");
        String sql = "select suspendtime from  ZEAnswer where paperid=? and username=?";
        CountQuery cq = new CountQuery(sql, paperId, username);
        String suspendTime = cq.executeString();
        if (StringUtil.isEmpty(suspendTime)) {
            return -1;
        } else {
            return Integer.parseInt(suspendTime);
        }
    }

    /**
     * Stops the exam timer and resets the elapsed counter before building a non-cancelable dialog,
     * so the only way out is its button, which finishes the activity.
     */
    public static void showTimeUp(final Activity activity, String paperId, String username) {
        ExamController.examTimer.cancel();
        ExamController.elapsedSeconds = 0;
        Dialog d = UiHelper.createResultDialog(activity,
                R.layout.dialog_one_word_one_button,
                R.style.alertdialog_style_one, 0, null);
        d.setCancelable(false);
        TextView tvTipsText = (TextView) d
                .findViewById(R.id.one_word_tips_text);
        Button btn = (Button) d.findViewById(R.id.one_word_tips_button);
        tvTipsText.setText(activity.getText(R.string.message_time_up));
        // Closes the attempt in the table: status "D", remaining time "0", end time now and the
        // current mark, inserting the row if none exists.
        CountQuery countQuery = new CountQuery(
                "select count(*) from ZEAnswer where username=? and paperid=?",
                username, paperId);
        if (countQuery.executeInt() == 0) {
            countQuery = new CountQuery(
                    "insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status,suspendtime,endtime,mark) values(?,?,?,?,?,?,?,?,?)",
                    UUID.randomUUID().toString(), username, username,
                    DateUtils2.getCurrentTime(), paperId, "D", "0", DateUtils2.getCurrentTime(),
                    String.valueOf(ExamController.calculateScore(username)));
            countQuery.executeNoQuery();
        } else {
            countQuery = new CountQuery(
                    "update ZEAnswer set status=? ,suspendtime=?,endtime=?,mark=? where paperid=? and username=?",
                    "D", "0", DateUtils2.getCurrentTime(), String
                    .valueOf(ExamController.calculateScore(username)),
                    paperId, username);
            countQuery.executeNoQuery();
        }
        btn.setOnClickListener(new FinishClickListener(activity));
    }

    /**
     * Returns the index of the first question with no ZEAnswerDetail row, running one query per
     * question until it finds one.
     */
    public static int findFirstUnanswered(DataTable questions, String paperId,
                                          String username) {
        for (int i = 0; i < questions.getRowCount(); i++) {
            String questionId = questions.getString(i, "id");
            CountQuery cq = new CountQuery(
                    "select 1 from ZEAnswerDetail where paperid=? and questionid=? and username=?",
                    paperId, questionId, username);
            DataTable dt = cq.executeDataTable();
            if (dt == null || dt.getRowCount() == 0) {
                return i;
            }
        }
        // When every question has an answer, or the list is empty, index 0 is returned, the same
        // as when the first question is unanswered.
        return 0;
    }

    /**
     * Scans all questions and keeps the highest index that has an answer row; -1 means none is
     * answered.
     */
    public static int findLastAnswered(DataTable questions, String paperId,
                                       String username) {
        int currentPage = -1;
        for (int i = 0; i < questions.getRowCount(); i++) {
            String questionId = questions.getString(i, "id");
            CountQuery cq = new CountQuery(
                    "select 1 from ZEAnswerDetail where paperid=? and questionid=? and username=?",
                    paperId, questionId, username);
            DataTable dt = cq.executeDataTable();
            if (dt != null && dt.getRowCount() != 0) {
                currentPage = i;
            }
        }
        return currentPage;
    }

    // 按类型获取试题
    public static DataTable getQuestionsByType(String paperId, String useType,
                                               String addUser, String prop2) {
        // Unlike getPaperQuestions, this applies no order and no groupflag filter, and it also
        // requires the relation row to be added by addUser.
        CountQuery cq = new CountQuery(
                "select distinct b.* from zepaperquestionrela a,zequestion b where a.paperid =?  and b.prop2 =? and b.usetype= ? and a.questionid = b.id and a.AddUser=?",
                paperId, prop2, useType, addUser);
        return cq.executeDataTable();
    }

    // 获取分页分等级的试题
    public static DataTable getQuestionsByLevelPaged(String paperId,
                                                     String useType, String addUser, String prop2, String useLevel,
                                                     int offset, int rows) {
        CountQuery cq = new CountQuery(
                "select distinct b.* from zepaperquestionrela a,zequestion b where a.paperid = ?  and b.prop2 =? and b.usetype= ? and a.questionid = b.id and a.AddUser=? and b.useLevel = ?",
                paperId, prop2, useType, addUser, useLevel);
        // Same filter as getQuestionsByLevel, but only the page starting at offset with up to rows
        // entries is returned.
        return cq.queryPage(offset, rows);
    }

    // 获取分等级的试题
    public static DataTable getQuestionsByLevel(String paperId, String useType,
                                                String addUser, String prop2, String useLevel) {
        CountQuery cq = new CountQuery(
                "select distinct b.* from zepaperquestionrela a,zequestion b where a.paperid = ?  and b.prop2 =? and b.usetype= ? and a.questionid = b.id and a.AddUser=? and b.useLevel = ?",
                paperId, prop2, useType, addUser, useLevel);
        return cq.executeDataTable();
    }
}
