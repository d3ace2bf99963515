/*
 * Keeps the local database copy of exam papers, their questions, the user's paper orders and the
 * answer records in step with the server, and builds the per-paper action dialog. Server JSON or
 * DataTable rows pass into the insert and save methods, which queue REPLACE, INSERT or UPDATE
 * statements on a Transaction and commit once after the loop, while the query methods read the
 * same ZEPaper, ZEOrder, ZEQuestion and ZEPaperQuestionRela tables back for list screens and
 * single fields. Papers arrive either through a form POST whose Data array is stored directly or
 * as a zip fetched over HTTP, unpacked under ROOT_DIR/paperRes and parsed from a text file. The
 * two dialog methods treat a paper as downloaded once relation rows exist and choose buttons from
 * the status in ZEAnswer, which the save methods and createAnswerRecord first insert as empty;
 * restartPaper and verifyPaperIsUsed reset that status to "N".
 */
package com.fenvoza.drugexam.app.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.core.util.ZipUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷数据管理相关操作
 */
public class PaperManager {
	/**
	 * Mode values for the download methods: only MODE_SECOND makes them replace the ZEPaper row
	 * from the response; any other value, MODE_FIRST included, updates the existing row instead.
	 */
	public final static int MODE_FIRST = 0;
	public final static int MODE_SECOND = 1;

	/** 保存试卷问题和答案数据 */
	public static void insertQuestionList(String username, DataTable dt,String PaperID) {
		// Each row of dt yields two queued statements, a REPLACE into ZEQuestion and one into
		// ZEPaperQuestionRela, and nothing is written until commit runs after the loop. A row that
		// clashes with an existing key is overwritten, so downloading the same paper twice
		// refreshes its questions rather than failing; an empty table queues nothing.
		Transaction transaction = new Transaction();

		for (int j = 0; j < dt.getRowCount(); j++) {
			DataRow dtRow = dt.getDataRow(j);
			// The row's mark value goes into ZEQuestion.prop1; every other column takes the field
			// of the same name from the row.
			CountQuery saveQuestionQ = new CountQuery(
					"replace into ZEQuestion(ID,ParentID,catalogid,title,status,type,difficulty,groupflag,AddUser,AddTime,answer,options,explaininfo,depth,childcount,points,prompt,useflag,uselevel,usetype,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					dtRow.getString("id"), dtRow.getString("parentid"),
					dtRow.getString("catalogid"), dtRow.getString("title"),
					dtRow.getString("status"), dtRow.getString("type"),
					dtRow.getString("difficulty"),
					dtRow.getString("groupflag"), dtRow.getString("adduser"),
					dtRow.getString("addtime"), dtRow.getString("answer"),
					dtRow.getString("options"),
					dtRow.getString("explaininfo"), dtRow.getString("depth"),
					dtRow.getString("childcount"), dtRow.getString("points"),
					dtRow.getString("prompt"), dtRow.getString("useflag"),
					dtRow.getString("uselevel"), dtRow.getString("usetype"),
					dtRow.getString("mark"));
			transaction.add(saveQuestionQ);

			// The relation row links the question to PaperID with an empty innercode, the given
			// username as AddUser and the current date, while orderflag comes from the row.
			CountQuery saveRelaQ = new CountQuery(
					"replace into ZEPaperQuestionRela(paperid,questionid,innercode,AddUser,AddTime,orderflag) values(?,?,?,?,?,?)",
					PaperID,
					dtRow.getString("ID"), "", username,
					DateUtils2.currentDate(), dtRow.getString("orderflag"));
			transaction.add(saveRelaQ);
		}
		transaction.commit();
	}

	/** 下载试卷提示菜单 */
	public static void showPaperDialog(String PaperName, String PaperID, Activity _Activity, Handler _Handler, int mode) {
        // Builds a three-button dialog whose buttons depend on two local facts: whether
        // ZEPaperQuestionRela has rows for the paper, which marks it as downloaded, and the status
        // in the user's ZEAnswer row. The username from ConfigPrefs keys both the order lookup and
        // the answer lookup.
        String username = ConfigPrefs.getString2(_Activity, "username");
		final Dialog alertDialog = UiHelper.createResultDialog(_Activity, R.layout.dialog_three_button_vertical, R.style.alertdialog_style_one, 0, null);
		Button btn_one = (Button) alertDialog.findViewById(R.id.three_button_vertical_one);
		Button btn_two = (Button) alertDialog.findViewById(R.id.three_button_vertical_two);
		Button btn_three = (Button) alertDialog.findViewById(R.id.three_button_vertical_three);

		// A count of zero means no question links are stored, so the paper is treated as not
		// downloaded whatever ZEPaper holds for it.
		CountQuery cq = new CountQuery("select count(*) from ZEPaperQuestionRela where PaperID=?", PaperID);
		if (cq.executeInt() == 0) { // 试卷未下载
		    // Only an online login gets a download button: the second button is hidden and btn_one
		    // gets a PaperDownloadRetryListener built with the dialog, activity, handler, mode and
		    // paper id.
		    if("online".equals(ConfigPrefs.getString2(_Activity, "logintype"))) {
		        btn_three.setOnClickListener(new DismissClickListener(alertDialog));
		        btn_two.setVisibility(View.GONE);
                btn_one.setText("在线下载");
                btn_one.setOnClickListener(new PaperDownloadRetryListener(alertDialog,_Activity,_Handler,mode,PaperID));
           }else{
               // For any other login type the dialog is closed at once and a prompt is shown
               // instead, unless the class_not_notice_local preference is exactly "Y"; the prompt
               // is passed the key paper_undownload_local.
               alertDialog.dismiss();
               if(!"Y".equals(ConfigPrefs.getString2(_Activity, "class_not_notice_local"))){
                   UiHelper.showPromptDialog(_Activity, _Activity.getString(R.string.paper_undownload_local),"paper_undownload_local");
               }
           }
       } else { // 已下载
			// curDate is fixed here, so every later time check in this call, and the listeners
			// given curDate below, compare against the moment the dialog was opened.
			Date curDate = new Date();//当前日期
			Date endTime = null;
			// The end time is column prop3 of the first matching order row; a missing row or an
			// unreadable value throws inside the empty catch and leaves endTime null, which the
			// later check treats as no deadline.
			try {
				cq = new CountQuery("select prop2,prop3 from ZEOrder where productid=? and username=? and producttype=?", PaperID, username, "PAPER");
				DataTable Orderdt = cq.executeDataTable();
				endTime = Orderdt.getDate(0, "prop3");//结束答题时间
			} catch (Exception e) {
			}
			
			// 查询当前试卷的答题状态
			cq = new CountQuery("select status from ZEAnswer where paperid=? and username=?", PaperID, username);
			// The status selects one of four button sets: empty, "N", "Y" and "D"; any other value
			// leaves btn_one and btn_two as the layout defines them, with only btn_three wired.
			String btnStatus = cq.executeString();

			// An empty status is what createAnswerRecord and the save methods insert, so a fresh
			// answer record lands here; the deadline is not checked now but passed to
			// ExamResumeListener together with curDate.
			if (StringUtil.isEmpty(btnStatus)) {
			    // 【开始答题】
				btn_one.setText(_Activity.getText(R.string.btn_begin_answer));
				btn_one.setOnClickListener(new ExamResumeListener(curDate, endTime, _Activity, alertDialog, _Handler, PaperID, username, PaperName));
				btn_two.setVisibility(View.GONE);
			}
			
			if ("N".equals(btnStatus)) {
			    // 【继续答题】
				if (endTime != null && curDate.getTime() > endTime.getTime()) {// 有结束时间，当前时间大于结束时间
					UiHelper.showMessageToast(_Activity, "很遗憾，答题时间已过！");
					alertDialog.dismiss();
					return;
				}
				btn_one.setText(_Activity.getText(R.string.btn_continue_answer));
				// Within the deadline, or with no deadline at all, the single button resumes the
				// paper through ExamReviewListener.
				btn_one.setOnClickListener(new ExamReviewListener(alertDialog, _Activity, PaperID, PaperName));
				btn_two.setVisibility(View.GONE);
			}

			// A "Y" status keeps both buttons: btn_one opens answer details and btn_two, with the
			// refresh label, gets ExamStartClickListener with the end time and curDate so the
			// deadline travels with that action too.
			if ("Y".equals(btnStatus)) {
				btn_one.setText(_Activity.getText(R.string.btn_show_answer_details));
				btn_one.setOnClickListener(new AnswerViewAltListener(alertDialog, PaperID, _Activity, username, _Handler, PaperName));
				btn_two.setText(_Activity.getText(R.string.btn_refresh_answer));
				btn_two.setOnClickListener(new ExamStartClickListener(_Activity, _Handler, alertDialog, PaperID,username, PaperName, endTime, curDate));
			}

			
			// A "D" status offers only direct submission through UploadAnswerClickListener, which
			// receives the handler, paper id, activity and dialog.
			if ("D".equals(btnStatus)){
			    // 【直接提交】
			    btn_one.setText(_Activity.getText(R.string.btn_direct_submit));
			    btn_one.setOnClickListener(new UploadAnswerClickListener(_Handler, PaperID, _Activity, alertDialog));
			    btn_two.setVisibility(View.GONE);
			}
			
			
			// btn_three is wired on every downloaded path except the expired "N" case, which has
			// already returned after dismissing the dialog.
			btn_three.setOnClickListener(new DismissDialogListener(alertDialog));
		}
	}

	/** 创建答题记录 */
	public static void createAnswerRecord(Activity activity, String PaperID){
		// Inserts an answer record only when none exists for this user and paper, so repeated
		// calls keep a single row. The new row gets a random UUID id, the username as both user
		// and AddUser, the current time and an empty status, which the dialogs read as not yet
		// started.
		String username = ConfigPrefs.getString2(activity, "username");
		CountQuery chkAnsQ = new CountQuery("select count(*) from ZEAnswer where username=? and paperid=?", username, PaperID);
		if (chkAnsQ.executeInt() == 0) {
			CountQuery saveQ = new CountQuery("insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)",
			        UUID.randomUUID().toString(),username,username,DateUtils2.getCurrentTime(),PaperID,"");
			saveQ.executeNoQuery();
		}
	}
	
    /**保存试卷数据*/
    public static void savePaperFromJson(Activity _Activity,
            JSONObject resultObject, String PaperID) throws JSONException {
        // Reads CatalogID, Name, Time and TotalScore from the response; getString throws
        // JSONException if any is missing, and that propagates before anything is written.
        // usetimes is always "100" and AddTime the current date; because REPLACE writes a whole
        // new row, columns not listed here, such as prop4 to prop6, lose any earlier value.
        String username = ConfigPrefs.getString2(_Activity,"username");
        CountQuery q = new CountQuery("replace into ZEPaper(ID,catalogid,name,AddUser,AddTime,time,totalscore,usetimes) values(?,?,?,?,?,?,?,?)",
                PaperID,resultObject.getString("CatalogID"),resultObject.getString("Name"),username,DateUtils2.currentDate(),resultObject.getString("Time"),resultObject.getString("TotalScore"),"100");
        q.executeNoQuery();
    }
    
    /**更新试卷标识数据*/
    public static void updatePaperFromJson(Activity _Activity,
            JSONObject resultObject, String PaperID) throws JSONException {
        // IsLookBack is optional: the key loop sets it only when the response carries that key, so
        // a response without it writes an empty string to Prop4. The other five fields are read
        // with getString and throw JSONException when absent, before the update runs.
        String IsLookBack="";
        Iterator<?> key = resultObject.keys();
        while (key.hasNext()) {
            if("IsLookBack".equals(key.next().toString())){
                IsLookBack = resultObject.getString("IsLookBack");
            } 
        }
        
        // Column mapping: AnswerShowTime goes to Prop6, ScoreShowTime to Prop5 and IsLookBack to
        // Prop4, which getPaperProp6, getPaperProp5 and getPaperProp4 read back. If no ZEPaper row
        // has this id, the update changes nothing.
        CountQuery updatePaper = new CountQuery("update ZEPaper set time=?,TotalScore=?,Prop6=?,Prop5=?,Prop4=?,CatalogID=? where id = ? ",
                resultObject.getString("Time"),resultObject.getString("TotalScore"),resultObject.getString("AnswerShowTime"),resultObject.getString("ScoreShowTime"),IsLookBack,resultObject.getString("CatalogID"),PaperID);
        updatePaper.executeNoQuery();
    }
    
    /*
     * 保存试卷数据
     */
    public static void savePaperList(DataTable Paperdt,String username){
        // Runs two passes over the same rows. The first queues a REPLACE into ZEPaper and, when
        // the user has no ZEAnswer row for the paper, an insert with empty status; the second
        // queues either a new PAPER order or an update of its prop1 to prop3. The existence checks
        // execute at once while the writes wait for the final commit, so if one id appears twice
        // in Paperdt both rows see a count of zero and both inserts are queued.
        Transaction transaction = new Transaction();
        // 1.保存试卷数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i); 
            // Server fields are renamed on the way in: AnswerShowTime to prop6, ScoreShowTime to
            // prop5, answeredtimes to prop1, usecount to prop2 and mark to prop3.
            CountQuery q = new CountQuery("replace into ZEPaper(ID,catalogid,name,AddUser,AddTime,time,totalscore,prop6,prop5,usetimes,type,orderflag,validitydate,prop1,usetype,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",dtRow.getString("id"),dtRow.getString("catalogid"),dtRow.getString("name"),dtRow.getString("AddUser"),dtRow.getString("AddTime"),dtRow.getString("time"),dtRow.getString("totalscore"),dtRow.getString("AnswerShowTime"),dtRow.getString("ScoreShowTime"),dtRow.getString("usetimes"),dtRow.getString("type"),dtRow.getString("orderflag"),dtRow.getString("validitydate"),dtRow.getString("answeredtimes"),dtRow.getString("usetype"),dtRow.getString("usecount"),dtRow.getString("mark"));
            transaction.add(q);        
            CountQuery chkp=new CountQuery("select count(*) from ZEAnswer where username=? and paperid=?",username,dtRow.getString("id"));
            if(chkp.executeInt()==0){
                CountQuery q1=new CountQuery("insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)",
                            UUID.randomUUID().toString(),username,username,DateUtils2.getCurrentTime(),dtRow.getString("id"),"");
                transaction.add(q1);
            }
        }
        // 2.保存己方购买数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i);
            CountQuery q2 = new CountQuery("select count(*) from ZEOrder where username=? and productid=? and producttype=?",username,dtRow.getString("id"),"PAPER");
            if(q2.executeInt()==0){
                // A new order stores validitydate as UseDate, answeredtimes as prop1, and
                // orgbegintime and orgendtime as prop2 and prop3; prop3 is the end time the
                // dialogs read as the answering deadline.
                CountQuery q3 = new CountQuery("insert into ZEOrder(ID,UserName,AddUser,AddTime,ProductID,Type,UseDate,UseTimes,ProductType,prop1,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?)", 
                		UUID.randomUUID().toString(),username,username,DateUtils2.currentDate(),dtRow.getString("id"),dtRow.getString("Type"),dtRow.getString("validitydate"),dtRow.getString("UseTimes"),"PAPER",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"));
                transaction.add(q3);
            }else{
                // For an existing order only the answered count and the begin and end times are
                // refreshed; Type, UseDate and UseTimes keep the values from the first insert.
                CountQuery q4 = new CountQuery("update ZEOrder set prop1=?,prop2=?,prop3=? where username=? and productid=? and producttype=?",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"),username,dtRow.getString("id"),"PAPER");
                transaction.add(q4);
            }
        }
        transaction.commit(); 
    }
    
    /**
     * 查询已购买的试卷列表
     */
    public static DataTable queryPurchasedPapers(String username,int page){
		// Lists papers the user has a PAPER order for by joining ZEOrder to ZEPaper on product id,
		// keeping rows whose validitydays is greater than the current time or null and whose type
		// is neither "5" nor "0". The number column counts every relation row of the paper, group
		// rows included. A page of -1 returns all rows, any other value that page of ten rows
		// through queryPage; order is usetype descending, then orderflag.
		CountQuery cq2 = null;
		if(page == -1){
			cq2 = new CountQuery("select t2.id,t2.name,t2.type,t2.usetype,t2.prop3,(select count(*) from ZEPaperQuestionRela where paperid=t2.id)as number from zeorder t1,zepaper t2 where t1.producttype=? and t1.productid=t2.id and t1.username=? and (t2.validitydays>? or t2.validitydays ISNULL) and t2.type!=? and t2.type!=? order by t2.usetype desc,t2.orderflag ","PAPER",username,DateUtils2.getCurrentTime(),"5","0");
			return cq2.executeDataTable();
		} else {
			cq2 = new CountQuery("select t2.id,t2.name,t2.type,t2.usetype,t2.prop3,(select count(*) from ZEPaperQuestionRela where paperid=t2.id)as number from zeorder t1,zepaper t2 where t1.producttype=? and t1.productid=t2.id and t1.username=? and (t2.validitydays>? or t2.validitydays ISNULL) and t2.type!=? and t2.type!=? order by t2.usetype desc,t2.orderflag ","PAPER",username,DateUtils2.getCurrentTime(),"5","0");
			return cq2.queryPage(10, page);
		}
    }
    
	// 下载试卷中的所有题目
	public static int downloadPaper(Activity activity,String PaperID, int mode){
        // Posts command downloadPaper with a JSON body of UserName and PaperID to MOBILE_URL,
        // stores the Data array as questions, then saves or updates the ZEPaper row depending on
        // mode. The result is the number of elements in Data, for example 40 for a 40-element
        // array, and 0 when the reply is empty or any JSON step fails.
        String username = ConfigPrefs.getString2(activity,"username");
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "downloadPaper");
        JSONObject postJSON = new JSONObject();
		int num = 0;
        try {
            postJSON.put("UserName", username);
            postJSON.put("PaperID", PaperID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", postJSON.toString());
        String data = NetworkUtil.postForm(activity,AppConstants.MOBILE_URL, params);
        if(!StringUtil.isEmpty(data)){
            JSONObject object = null;
            try {
                // Questions are stored before the paper row, so a JSONException from
                // savePaperFromJson or updatePaperFromJson leaves the questions written but still
                // returns 0, because num is set only after both steps succeed.
                object = new JSONObject(data);
                JSONArray object2 = new JSONArray(object.getString("Data"));
                PaperManager.insertQuestionList(username ,DataTableParser.parse(object2),PaperID);//保存试卷中题目到表zequestion中
                if(mode == MODE_SECOND) {
                    PaperManager.savePaperFromJson(activity,object, PaperID);//保存试卷数据到ZEPaper表中
                } else {
                    PaperManager.updatePaperFromJson(activity,object, PaperID);//更新试卷标识数据
                }
    			num = object2.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		return num;
	}
	
	// 压缩试卷下载
   @SuppressLint("NewApi")
   public static int downloadPaperZip(Activity activity,String PaperID) {
        // Fetches the paper as a zip over HTTP GET, writes it to ROOT_DIR/paperRes/<PaperID>_1.zip
        // and then unpacks it. isSuccess stays "success" only if that file exists and is non-empty
        // afterwards; a socket timeout sets "netfail", and any other exception or a failed close
        // sets "fail". The method returns 1 only for "success" followed by a successful unzip, so
        // netfail and fail both give 0.
        String isSuccess="success";
        InputStream is = null;
        int statusCode = 0;
        BasicHttpParams httpParams = new BasicHttpParams();
        // Both the connect timeout and the socket read timeout are 60 000 ms, so a stalled
        // transfer ends with SocketTimeoutException after a minute without data.
        HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);//设置连接超时和 Socket 超时,60秒
        HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpResponse httpResponse;
        String username = ConfigPrefs.getString2(activity,"username");
        String downURL = AppConstants.DOWNLOAD_PAPER_URL+"?username="+username+"&pid="+PaperID;
        FileOutputStream fos = null;
             try {
                 HttpGet hg = new HttpGet(downURL);
                 httpResponse = httpClient.execute(hg);
                 statusCode = httpResponse.getStatusLine().getStatusCode();
                 File file = new File(AppConstants.ROOT_DIR+"/paperRes/");
                 // Only a 200 response writes a file; any other status skips the copy and the
                 // existence check below decides the result.
                 if (statusCode == HttpStatus.SC_OK) {
                     HttpEntity httpEntity = httpResponse.getEntity();
                     System.out.println("isChunked"+httpEntity.isChunked());
                     System.out.println("Streaming"+httpEntity.isStreaming());
                     // The body is copied only for a streaming entity; opening the output stream
                     // throws, giving "fail", when the paperRes directory does not exist, since
                     // nothing here creates it.
                     if(httpEntity.isStreaming()){
                         is = httpEntity.getContent();
                         //开始下载文件
                         fos = new FileOutputStream(new File(file.getPath()+"/"+PaperID+"_1.zip"));
                         // Copies in 1024-byte chunks; the loop stops once read returns -1 at the
                         // end of the stream.
                         byte[] buf = new byte[1024];
                         int length = 0;
                         while((length = is.read(buf)) > 0){
                             fos.write(buf,0,length);
                         }
                         // The streams are closed here on the normal path, and the finally block
                         // closes them again, which also covers an exception in the middle of the
                         // copy.
                         is.close();
                         fos.close();
                     }
                 }

                 // 检查本地压缩包是否存在且非空
                 AppContext.getAppContext().getApplicationContext().getExternalFilesDir(null);
                 File filetemp = new File(file.getPath()+"/"+PaperID+"_1.zip");
                 // A missing or zero-length file means nothing usable arrived, for example after a
                 // 404 reply or an empty body, and the result becomes "fail".
                 if(!filetemp.exists() || filetemp.length() == 0){
                    isSuccess="fail";
                 }
             } catch (SocketTimeoutException e) {
                 e.printStackTrace();
                 isSuccess="netfail";
             } catch (Exception e) {
                 e.printStackTrace();
                 isSuccess="fail";
             }finally{
                 try {
                     if(fos != null)fos.close();
                     if(is != null)is.close();
                 } catch (IOException e) {
                     isSuccess="fail";
                     e.printStackTrace();
                 }   
             }
         // unzipPaperResources runs only when isSuccess is "success", because && stops at the
         // first false operand.
         return ("success".equals(isSuccess) && unzipPaperResources(PaperID,activity)) ? 1 : 0;
    }
   
   //get压缩包之后解压包
   private static boolean unzipPaperResources(String PaperID,Activity activity){
       // Derives the extraction folder by cutting the four-character .zip suffix, so
       // paperRes/P1_1.zip unpacks into paperRes/P1_1, created first if needed. After unzipping,
       // the zip is deleted and <PaperID>.txt in that folder must hold JSON with a Data array; its
       // questions are stored and the paper row updated just as a form download does outside
       // MODE_SECOND.
       String username = ConfigPrefs.getString2(activity,"username");
       boolean isok=false;
       File file = new File(AppConstants.ROOT_DIR+"/paperRes/");
       String targetZipPath = file.getPath()+"/"+PaperID+"_1.zip";
       String unzipPath = targetZipPath.substring(0, targetZipPath.length()-4);
       File check = new File(unzipPath);
       if(!check.exists())check.mkdirs();
        try {
            ZipUtil.unzip(targetZipPath, unzipPath, false); //解压
            //删除压缩包
            FileUtils.delete(targetZipPath);
            File pcf = new File(unzipPath+"/"+PaperID+".txt");
            // Without the text file the method returns false even though the files were unpacked,
            // so downloadPaperZip returns 0; any exception from unzipping, reading or JSON parsing
            // also leaves isok false.
            if(pcf.exists()){
                String pcfCont = FileUtils.readText(pcf);
                JSONObject datajson= new JSONObject(pcfCont);
                JSONArray object2 = new JSONArray(datajson.getString("Data"));
                PaperManager.insertQuestionList(username,DataTableParser.parse(object2),PaperID);//保存试卷中题目到表zequestion中
                PaperManager.updatePaperFromJson(activity,datajson, PaperID);//更新试卷标识数据
                isok=true;
             }else{
                 isok=false;
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return isok;
   } 
   
   /**
    * 查询列表上的页面
    */
   public static DataTable queryPapersPage(int page,String username){
	   // Same order join and validity filter as queryPurchasedPapers, also returning prop1, but
	   // number counts only questions joined through ZEQuestion whose groupflag is 'N', so group
	   // rows and relation rows without a stored question are left out. Types "0" and "5" are
	   // excluded; page -1 returns everything, other values a ten-row page.
	   CountQuery cq = null;
	   if(page == -1){
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type!=? and t2.type!=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"0","5");
			   return cq.executeDataTable();
	   } else {
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type!=? and t2.type!=? order by t2.usetype desc,t2.orderflag",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"0","5");
			   return cq.queryPage(10, page);
	   }
   }
   /**
    * 查询类型为0的试卷列表
    */
   public static DataTable queryZeroTypePapers(int page,String username){
	   // Same as queryPapersPage except that it keeps only papers whose type equals "0", the type
	   // queryPapersPage leaves out.
	   CountQuery cq = null;
	   if(page == -1){
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"0");
			   return cq.executeDataTable();
	   } else {
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"0");
			   return cq.queryPage(10, page);
	   }
   }
   
   /**
    * 查询类型为18的试卷列表
    */
   public static DataTable queryType18Papers(int page,String username){
	   // Same query with the type filter set to "18"; page -1 returns every matching row, any
	   // other value one page of ten.
	   CountQuery cq = null;
	   if(page == -1){
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"18");
			   return cq.executeDataTable();
	   } else {
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"18");
			   return cq.queryPage(10, page);
	   }
   }
   
   /**
    * 查询类型为17的试卷列表
    */
   public static DataTable queryType17Papers(int page,String username){
	   // Same query with the type filter set to "17"; page -1 returns every matching row, any
	   // other value one page of ten.
	   CountQuery cq = null;
	   if(page == -1){
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"17");
			   return cq.executeDataTable();
	   } else {
		   cq = new CountQuery("select t2.id,"
		   				+ "t2.name,"
			   			+ "t2.prop1,"
			   			+ "t2.type,"
			   			+ "t2.usetype,"
			   			+ "t2.prop3,"
			   			+ "(select count(*) "
			   			+ " from zepaperquestionrela a,"
			   			+ " zequestion b "
			   			+ " where a.paperid =t2.id "
			   			+ " and a.questionid = b.id "
			   			+ " and groupflag='N') as number "
			   			+ " from zeorder t1,zepaper t2 "
			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
			   			+ " and t2.type=? order by t2.usetype desc,t2.orderflag ",
			   			"PAPER",username,DateUtils2.getCurrentTime(),"17");
			   return cq.queryPage(10, page);
	   }
   }
   
   
   /**再次测试用*/
   public static void restartPaper(Activity _Activity,String username,String paperid,String papername,int mode){
       // Resets a paper for another attempt. In mode 0 it also rewrites the in-memory
       // ExamController.paper rows to status "3" and empties ExamController.answerMap, so that
       // mode expects those static fields to hold the current paper. In every mode the user's
       // ZEAnswerDetail rows for the paper are deleted and the ZEAnswer row set to status "N" with
       // a new begintime, empty suspendtime and endtime and mark "0", all in one commit.
       Transaction transaction = new Transaction();
       if(mode == 0) {
           // 将所有题目的状态重置为3
           for (int i = 0; i < ExamController.paper.getRowCount(); i++) {
               ExamController.paper.getDataRow(i).set("Status", "3");
           }
           // 清空所有记录的map对象
           ExamController.answerMap.clear();
       }
       //清空答题记录信息
       transaction.add(new CountQuery("delete from ZEAnswerDetail where username=? and paperid=?",username,paperid));
       transaction.add(new CountQuery("update ZEAnswer set status=? ,suspendtime=?,begintime=?,endtime=?,mark=? where paperid=? and username=?",
    		   "N","",DateUtils2.getCurrentTime(),"","0",paperid,username));
       // Committing before startActivity means the question screen opens on the already reset
       // status and the emptied detail rows.
       transaction.commit();
       // 进入答题页面
       Intent intent = new Intent(_Activity, QuestionActivity.class);
       intent.putExtra("PaperID", paperid);
       intent.putExtra("PaperName", papername);
       _Activity.startActivity(intent);
       // Only mode 0 finishes the calling activity after launching the question screen; other
       // modes leave it on the back stack.
       if(mode == 0) {
           _Activity.finish();
       }
    }
   /** 下载试卷提示菜单 */
   public static void showPaperItemDialog(AdapterView<?> parent, int position, Activity _Activity, Handler _Handler, int mode) {
       // Same dialog logic as showPaperDialog, but the paper comes from the list row at position:
       // mode 0 reads its ID field, mode 1 its paperid field, and any other mode leaves PaperID
       // empty. The row's name and usetype are passed on to the listeners, and the "Y" branch also
       // hands the whole row to AnswerViewListener.
       String username = ConfigPrefs.getString2(_Activity, "username");
       DataRow row2 = (DataRow)parent.getItemAtPosition(position);
       String PaperName = row2.getString("name");
       String usetype = row2.getString("usetype");
       String PaperID = "";
       if(mode == 0) PaperID = row2.getString("ID");
       if(mode == 1){
         PaperID = row2.getString("paperid");
       }

       final Dialog alertDialog = UiHelper.createResultDialog(_Activity, R.layout.dialog_three_button_vertical, R.style.alertdialog_style_one, 0, null);
       Button btn_one = (Button) alertDialog.findViewById(R.id.three_button_vertical_one);
       Button btn_two = (Button) alertDialog.findViewById(R.id.three_button_vertical_two);
       Button btn_three = (Button) alertDialog.findViewById(R.id.three_button_vertical_three);

       CountQuery cq = new CountQuery("select count(*) from ZEPaperQuestionRela where PaperID=?", PaperID);
       if (cq.executeInt() == 0) { // 试卷未下载
           // For an online login only a download button remains, wired with PaperDownloadListener
           // and the same mode value that chose the row field above.
           if("online".equals(ConfigPrefs.getString2(_Activity, "logintype"))) {
               btn_three.setOnClickListener(new CloseDialogListener(alertDialog));
               btn_two.setVisibility(View.GONE);
               btn_one.setText("在线下载");
               btn_one.setOnClickListener(new PaperDownloadListener(alertDialog,_Activity,_Handler,mode,PaperID));
           }else{
               alertDialog.dismiss();
               if(!"Y".equals(ConfigPrefs.getString2(_Activity, "class_not_notice_local"))){
                   UiHelper.showPromptDialog(_Activity, _Activity.getString(R.string.paper_undownload_local),"paper_undownload_local");
               }
           }
       } else { // 已下载
           Date curDate = new Date();//当前日期
           Date endTime = null;
           try {
               // 获取考试结束时间
               cq = new CountQuery("select prop2,prop3 from ZEOrder where productid=? and username=? and producttype=?", PaperID, username, "PAPER");
               DataTable Orderdt = cq.executeDataTable();
               // As in showPaperDialog, any failure reading prop3 of the first order row leaves
               // endTime null, meaning no deadline.
               endTime = Orderdt.getDate(0, "prop3");//结束答题时间
           } catch (Exception e) {
           }

           // 查询当前试卷的答题状态
           cq = new CountQuery("select status from ZEAnswer where paperid=? and username=?", PaperID, username);
           String btnStatus = cq.executeString();

           // Unlike showPaperDialog, the start listener here also receives the paper's usetype
           // from the list row.
           if (StringUtil.isEmpty(btnStatus)) {
               //【开始答题】
               btn_one.setText(_Activity.getText(R.string.btn_begin_answer));
               btn_one.setOnClickListener(new ExamStartListener(endTime, curDate,_Activity,alertDialog,usetype, _Handler, PaperID,username,PaperName));
               btn_two.setVisibility(View.GONE);
           }

           if ("N".equals(btnStatus)) {
               //【继续答题】
               if (endTime != null && curDate.getTime() > endTime.getTime()) {// 有结束时间，当前时间大于结束时间
                   UiHelper.showMessageToast(_Activity, "很遗憾，答题时间已过！");
                   alertDialog.dismiss();
                   return;
               }
               btn_one.setText(_Activity.getText(R.string.btn_continue_answer));
               btn_one.setOnClickListener(new ExamReturnListener(alertDialog,_Activity,PaperID,PaperName));
               btn_two.setVisibility(View.GONE);
           }

           if ("Y".equals(btnStatus)) {
               //【 查看答案详情 】
               btn_one.setText(_Activity.getText(R.string.btn_show_answer_details));
               btn_one.setOnClickListener(new AnswerViewListener(alertDialog,PaperID,_Activity,row2,username, _Handler,PaperName));
               btn_two.setText(_Activity.getText(R.string.btn_refresh_answer));
               // ExamEntryListener gets usetype in addition to the deadline values, which the
               // matching refresh listener in showPaperDialog is not given.
               btn_two.setOnClickListener(new ExamEntryListener(usetype, _Activity, _Handler, alertDialog, PaperID,username, PaperName, endTime, curDate));
           }
           
           if ("D".equals(btnStatus)){
               //【直接提交】
               btn_one.setText(_Activity.getText(R.string.btn_direct_submit));
               btn_one.setOnClickListener(new UploadAnswerListener(_Handler, PaperID, _Activity, alertDialog));
               btn_two.setVisibility(View.GONE);
           }

           btn_three.setOnClickListener(new DismissListener(alertDialog));
       }
   }
   
   /** 查询试卷用法*/
   public static String getPaperUseType(String paperid) {
       // Returns the usetype of the ZEPaper row, or an empty string when there is no such row or
       // the column is empty, so callers never get null.
       CountQuery cq = new CountQuery("select usetype from ZEPaper where id=?", paperid);
       String usType = cq.executeString();
       usType = StringUtil.isEmpty(usType) ? "" : usType;
       return usType;
   }
   
   /** 删除订单*/ 
   public static void deleteOrdersByUser(String username){
	   // Deletes every PAPER order of the user; ZEPaper, ZEAnswer and question rows stay, but the
	   // list queries join through ZEOrder and so no longer show those papers.
	   new CountQuery("delete from ZEOrder where username=? and productType=?", username, "PAPER").executeNoQuery();
   }
   
   /**
    * 根据试卷ID查询试题数量
    * @param paperID 试卷ID，唯一的ID
    * @return count 试题的数量
    */
   public static int countPaperQuestions(String paperID) {
	   // Counts relation rows, so group questions stored by insertQuestionList are included and
	   // the list queries that count only groupflag 'N' can show a smaller number. An unknown id
	   // yields 0, which the dialogs treat as not downloaded.
	   CountQuery cq = new CountQuery("select count(*) from ZEPaperQuestionRela where paperid=?",paperID);
	   int count = cq.executeInt();
	   return count;
   }
   
   /**
    * 查询试卷的总分
    * */
   public static String getPaperTotalScore(String paperid){
       // Falls back to "0" when the paper has no row or an empty totalscore, so callers always get
       // a non-empty string.
       CountQuery cq = new CountQuery("select totalscore from zepaper where id=?", paperid);
       String totalScore = cq.executeString();
       totalScore = StringUtil.isEmpty(totalScore) ? "0" : totalScore;
       return totalScore;
   }
   
   /**
    * 功能：查询试卷的Prop4
    * */
   public static String getPaperProp4(String paperid){
       // Prop4 holds the IsLookBack value written by updatePaperFromJson; the empty string that
       // method writes when the key is absent comes back here as "0".
       CountQuery cq = new CountQuery("select prop4 from zepaper where id=?", paperid);
       String prop4 = cq.executeString();
       prop4 = StringUtil.isEmpty(prop4) ? "0" : prop4;
       return prop4;
   }

   /**
    * 功能：查询试卷的Prop6
    * */
   public static String getPaperProp6(String paperid){
       // Prop6 holds AnswerShowTime from updatePaperFromJson or the save methods; a missing row or
       // empty value gives "0".
       CountQuery cq = new CountQuery("select prop6 from zepaper where id=?", paperid);
       String prop6 = cq.executeString();
       prop6 = StringUtil.isEmpty(prop6) ? "0" : prop6;
       return prop6;
   }
   
   /**
    * 功能：查询试卷的Prop5
    * */
   public static String getPaperProp5(String paperid){
       // Prop5 holds ScoreShowTime from updatePaperFromJson or the save methods; a missing row or
       // empty value gives "0".
       CountQuery cq = new CountQuery("select prop5 from zepaper where id=?", paperid);
       String prop5 = cq.executeString();
       prop5 = StringUtil.isEmpty(prop5) ? "0" : prop5;
       return prop5;
   }
   
   /**
    * 获取试卷的分类ID
    * */
   public static String getPaperCatalogId(String paperid){
       // Returns "0" for a missing or empty catalogid, the same default as the other single-field
       // getters except getPaperUseType, which returns an empty string.
       CountQuery cq = new CountQuery("select catalogid from zepaper where id=?", paperid);
	   String catalogID = cq.executeString();
       catalogID = StringUtil.isEmpty(catalogID) ? "0" : catalogID;
       return catalogID;
   }
   
   /**
    * 删除试卷数据
    * */
   public static void deletePaperData(String PaperID){
       // Questions are deleted first because their ids are found through ZEPaperQuestionRela;
       // deleting the relation rows first would leave the subquery empty and the questions in
       // place. A question linked to another paper as well is deleted too, since only this paper's
       // links are consulted.
       CountQuery cq5 = new CountQuery("delete from ZEQuestion where ID in (select QuestionID b from ZEPaperQuestionRela where PaperID=?)", PaperID);
       cq5.executeNoQuery();
       
       CountQuery cq6 = new CountQuery("delete from ZEPaperQuestionRela where paperID=? ", PaperID);
       cq6.executeNoQuery();
       
       File file = new File(AppConstants.ROOT_DIR+"/paperRes/");
       // Removes the folder unzipPaperResources extracted into; ZEPaper, ZEOrder and answer rows
       // are kept, and with no relation rows left the dialogs show the paper as not downloaded
       // again.
       FileUtils.delete(file.getPath()+"/"+PaperID+"_1");
   }
   
   public static void verifyPaperUseDate(Activity _Activity,final String PaperID,final String PaperName,Handler _Handler) {
       // Posts VerifyPaperUseDate with PaperID and UserName; a non-empty reply counts as success
       // when its text contains OK. On success the handler gets 198, the user's PAPER order gets
       // prop4 set to allow, and PaperExplorerActivity opens with the id and name; an empty reply
       // or one without OK sends 199 instead.
       String username = ConfigPrefs.getString2(_Activity,"username");
       ParamMap<String, String> params = new ParamMap<String, String>();
       params.put("command", "VerifyPaperUseDate");
       JSONObject postJSON = new JSONObject();
       try {
           postJSON.put("PaperID", PaperID);
           postJSON.put("UserName", username);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       params.put("json", postJSON.toString());
       String data = NetworkUtil.postForm(_Activity,AppConstants.MOBILE_URL, params);
       if (!StringUtil.isEmpty(data)) {
           if (data.contains("OK")) {
               _Handler.sendEmptyMessage(198);
               new CountQuery("update ZEOrder set prop4=? where productid=? and username=? and producttype=?",
            		   		"allow",PaperID,username,"PAPER").executeNoQuery();
               Intent intent = new Intent(_Activity, PaperExplorerActivity.class);
               intent.putExtra("PaperID", PaperID);
               intent.putExtra("PaperName", PaperName);
               _Activity.startActivity(intent);
           } else {
               _Handler.sendEmptyMessage(199);
           }
       } else {
           _Handler.sendEmptyMessage(199);
       }
   }
   
   public static void verifyPaperIsUsed(Activity _Activity,String PaperID,String PaperName,Handler _Handler){
       // Posts VerifyPaperIsUsed and parses the reply as JSON. Status OK sends 198, resets the
       // user's ZEAnswer row, deletes its ZEAnswerDetail rows and opens QuestionActivity; any
       // other status sends message 103 carrying the server's Message text. A null or non-JSON
       // reply, a missing key or a non-numeric paper time lands in the catch and sends 104, so
       // after 198 has gone out the handler can receive both.
       String username = ConfigPrefs.getString2(_Activity,"username");
       ParamMap<String, String> params = new ParamMap<String, String>();
       params.put("command", "VerifyPaperIsUsed");
       JSONObject postJSON = new JSONObject();
       try {
           postJSON.put("PaperID", PaperID);
           postJSON.put("UserName", username);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       params.put("json", postJSON.toString());
       String data = NetworkUtil.postForm(_Activity,AppConstants.MOBILE_URL, params);
       try {
           JSONObject reCheck = new JSONObject(data);
           if(reCheck.getString("Status").equals("OK")) {
               _Handler.sendEmptyMessage(198);
               
               //再答一次清空答题记录数据
               CountQuery q = new CountQuery("update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
               q.add(DateUtils2.getCurrentTime());
               q.add("N");
               // suspendtime becomes the paper time times 60, stored as text: a time of "45"
               // stores "2700". Integer.parseInt throws NumberFormatException for an empty or
               // decimal value, which the outer catch turns into 104.
               q.add(String.valueOf(Integer.parseInt(AnswerHelper.getPaperTime(PaperID))*60));
               q.add("0.0");
               q.add(PaperID);
               q.add(username);
               q.executeNoQuery();
               
               // Unlike restartPaper, the reset and the detail deletion run as two separate
               // statements rather than one transaction, and mark is set to "0.0" instead of "0".
               CountQuery q1 = new CountQuery("delete from ZEAnswerDetail where username=? and paperid=?",username,PaperID);
               q1.executeNoQuery();
               
               Intent intent = new Intent(_Activity, QuestionActivity.class);
               intent.putExtra("PaperID", PaperID);
               intent.putExtra("PaperName", PaperName);
               _Activity.startActivity(intent);
           } else {
               String msg = reCheck.getString("Message");
               Message msgObj = new Message();
               msgObj.what = 103;
               msgObj.obj = msg;
               _Handler.sendMessage(msgObj);
           }
       } catch (Exception e) {
           _Handler.sendEmptyMessage(104);
       }
   }
   
    
	/**
	 * Parses text that starts with a yyyy-MM-dd date into a Date at midnight in the default time
	 * zone; text that does not match throws ParseException. A new formatter is built on each call,
	 * so no formatter is shared between callers.
	 */
	public static Date parseDate(String str) throws Exception{
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
		return df1.parse(str);
	}

	 /**验证TABLE表中的字段是否存在，不存在则添加*/
	public static void addColumnIfMissing(String tablename,String columname){
		// Builds an ALTER TABLE statement adding columname as varchar to tablename, then runs it
		// in its own transaction only when columnExists reports the column absent, so repeated
		// calls for the same column do nothing after the first. Both names are concatenated into
		// the SQL text, so they must be plain identifiers.
		String sql = "alter table " + tablename + " add  column " + columname
                    + " varchar";
		Log.i("alterTable","表名"+tablename+"列名"+columname);
		// Creating the query does not run it; the statement only runs through the transaction
		// below, after the existence check.
		CountQuery q = new CountQuery(sql,null);
		if(q.columnExists(tablename,columname)){
			Log.i("isexit", "存在");
		}else{
			Log.i("notexit", "不存在");
			 Transaction transaction = new Transaction();
	         transaction.add(q);
	         transaction.commit();
		}
	}
	
	public static void insertQuestionsWithParent(String username, DataTable dt, String PaperID, String qType){
		// Like insertQuestionList, but rows whose type is C or A3A4 with parentid "0" are skipped,
		// so those group heads get neither a question row nor a relation row while their child
		// rows are stored. qType goes to prop2 and the row's ptitle to prop3. A row with a null
		// type, or a null parentid on those two types, throws NullPointerException before commit
		// is reached.
		Transaction transaction = new Transaction();
		for(int j = 0; j < dt.getRowCount(); j++){
               DataRow dtRow = dt.getDataRow(j);
               String type = dtRow.getString("type");
               // Example: a row with type A3A4 and parentid "0" is skipped, while a row with type
               // A3A4 and parentid "17", or type C with any non-"0" parent, is kept.
               if ((type.equals("C")||type.equals("A3A4"))&&dtRow.getString("parentid").equals("0")){
                   continue;
               }
			CountQuery saveQuestionQ = new CountQuery("replace into ZEQuestion(ID,ParentID,catalogid,title,status,type,difficulty,groupflag,AddUser,AddTime,answer,options,explaininfo,depth,childcount,points,prompt,useflag,uselevel,usetype,prop1,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
                       dtRow.getString("id"),
					   dtRow.getString("parentid"),
					   dtRow.getString("catalogid"),
					   dtRow.getString("title"),
					   dtRow.getString("status"),
					   dtRow.getString("type"),
					   dtRow.getString("difficulty"),
					   dtRow.getString("groupflag"),
					   dtRow.getString("adduser"),
					   dtRow.getString("addtime"),
					   dtRow.getString("answer"),
					   dtRow.getString("options"),
					   dtRow.getString("explaininfo"),
					   dtRow.getString("depth"),
					   dtRow.getString("childcount"),
					   dtRow.getString("points"),  
					   dtRow.getString("prompt"), 
					   dtRow.getString("useflag"),
					   dtRow.getString("uselevel"),
					   dtRow.getString("usetype"),
					   dtRow.getString("mark"),
					   qType,
					   dtRow.getString("ptitle"));
			transaction.add(saveQuestionQ);
			
			CountQuery saveRelaQ = new CountQuery("replace into ZEPaperQuestionRela(paperid,questionid,innercode,AddUser,AddTime,orderflag) values(?,?,?,?,?,?)", 
            		PaperID,
            		dtRow.getString("ID"),
                    "", 
                    username, 
                    DateUtils2.currentDate(), 
                    dtRow.getString("orderflag"));
			transaction.add(saveRelaQ);
			}
			transaction.commit();
   }
	
	public static void insertQuestionsWithUseAnswer(String username, DataTable dt, String PaperID, String uselevel, String qType){
		// Same skip rule as insertQuestionsWithParent, but AddUser is the username argument rather
		// than the row's adduser, uselevel comes from the argument for every row, and the row's
		// useranswer is stored as well; qType and ptitle again go to prop2 and prop3.
		Transaction transaction = new Transaction();
		for(int j = 0; j < dt.getRowCount(); j++){
               DataRow dtRow = dt.getDataRow(j);
               String type = dtRow.getString("type");
               if ((type.equals("C")||type.equals("A3A4"))&&dtRow.getString("parentid").equals("0")){
                   continue;
               }
			CountQuery saveQuestionQ = new CountQuery("replace into ZEQuestion(ID,ParentID,catalogid,title,status,type,difficulty,groupflag,AddUser,AddTime,answer,options,explaininfo,depth,childcount,points,prompt,useflag,uselevel,usetype,prop1,useranswer,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
                       dtRow.getString("id"),
                       dtRow.getString("parentid"),
                       dtRow.getString("catalogid"),
                       dtRow.getString("title"),
                       dtRow.getString("status"),
                       dtRow.getString("type"),
                       dtRow.getString("difficulty"),
                       dtRow.getString("groupflag"),
                       username,
					   dtRow.getString("addtime"),
					   dtRow.getString("answer"),
					   dtRow.getString("options"),
					   dtRow.getString("explaininfo"),
					   dtRow.getString("depth"),
					   dtRow.getString("childcount"),
					   dtRow.getString("points"),  
					   dtRow.getString("prompt"), 
					   dtRow.getString("useflag"),
					   uselevel,
					   dtRow.getString("usetype"),
					   dtRow.getString("mark"),
					   dtRow.getString("useranswer"),
					   qType,
					   dtRow.getString("ptitle"));
			transaction.add(saveQuestionQ);
			
			CountQuery saveRelaQ = new CountQuery("replace into ZEPaperQuestionRela(paperid,questionid,innercode,AddUser,AddTime,orderflag) values(?,?,?,?,?,?)", 
            		PaperID,
            		dtRow.getString("ID"),
                    "", 
                    username, 
                    DateUtils2.currentDate(), 
                    dtRow.getString("orderflag"));
			transaction.add(saveRelaQ);
			}
			transaction.commit();  
   }
    
    
    /**保存带考试分类的试卷数据*/
    public static void savePaperListWithExamType(DataTable Paperdt,String username,String examType){
        // Follows savePaperList step for step, adding examType from the argument to every ZEPaper
        // row; queryPapersByExamType and queryPapersWithExamType filter on that column.
        Transaction transaction = new Transaction();
        // 1.保存试卷数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i); 
            CountQuery q = new CountQuery("replace into ZEPaper(ID,catalogid,name,AddUser,AddTime,time,totalscore,prop6,prop5,usetimes,type,orderflag,validitydate,prop1,usetype,prop2,prop3,examtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    dtRow.getString("id"),
                    dtRow.getString("catalogid"),
                    dtRow.getString("name"),
                    dtRow.getString("AddUser"),
                    dtRow.getString("AddTime"),
                    dtRow.getString("time"),
                    dtRow.getString("totalscore"),
                    dtRow.getString("AnswerShowTime"),
                    dtRow.getString("ScoreShowTime"),
                    dtRow.getString("usetimes"),
                    dtRow.getString("type"),
                    dtRow.getString("orderflag"),
                    dtRow.getString("validitydate"),
                    dtRow.getString("answeredtimes"),
                    dtRow.getString("usetype"),
                    dtRow.getString("usecount"),
                    dtRow.getString("mark"),
                    examType);
            transaction.add(q);        
            CountQuery chkp=new CountQuery("select count(*) from ZEAnswer where username=? and paperid=?",username,dtRow.getString("id"));
            if(chkp.executeInt()==0){
                CountQuery q1=new CountQuery("insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)",
                            UUID.randomUUID().toString(),username,username,DateUtils2.getCurrentTime(),dtRow.getString("id"),"");
                transaction.add(q1);
            }
        }
        // 2.保存己方购买数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i);
            CountQuery q2 = new CountQuery("select count(*) from ZEOrder where username=? and productid=? and producttype=?",username,dtRow.getString("id"),"PAPER");
            // Orders are created or refreshed exactly as in savePaperList; examType is stored only
            // on the paper, never on the order.
            if(q2.executeInt()==0){
                CountQuery q3 = new CountQuery("insert into ZEOrder(ID,UserName,AddUser,AddTime,ProductID,Type,UseDate,UseTimes,ProductType,prop1,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?)", 
                		UUID.randomUUID().toString(),username,username,DateUtils2.currentDate(),dtRow.getString("id"),dtRow.getString("Type"),dtRow.getString("validitydate"),dtRow.getString("UseTimes"),"PAPER",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"));
                transaction.add(q3);
            }else{
                CountQuery q4 = new CountQuery("update ZEOrder set prop1=?,prop2=?,prop3=? where username=? and productid=? and producttype=?",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"),username,dtRow.getString("id"),"PAPER");
                transaction.add(q4);
            }
        }
        transaction.commit(); 
    }
    
    /**
	 * 功能：获取试卷的Gifttype类型
	 * @param paperid 试卷ID
	 * @return gifttype，为空时返回"0"
	 */
    public static String getPaperGiftType(String paperid){
    	CountQuery cq = new CountQuery("select gifttype from zepaper where id=?", paperid);
		String giftType = cq.executeString();
		giftType = StringUtil.isEmpty(giftType)?"0":giftType;
		return giftType;
    }
    
    /**
     * 保存带flag的试卷数据
     */
    public static void savePaperListWithFlag(DataTable Paperdt,String username,String flag){
        // Differs from savePaperList in these fields: AddTime comes from the row's latestdate,
        // time from AnswerHelper.getPaperTime for the paper id instead of the row, prop2 from
        // counts, and flag from the argument for queryPapersByFlag. getPaperTime runs while the
        // statement is built, before commit, so it sees what the database held before this call.
        Transaction transaction = new Transaction();
        // 1.保存试卷数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i); 
            CountQuery q = new CountQuery("replace into ZEPaper(ID,catalogid,name,AddUser,AddTime,time,totalscore,prop6,prop5,usetimes,type,orderflag,validitydate,prop1,usetype,prop2,prop3,flag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    dtRow.getString("id"),
                    dtRow.getString("catalogid"),
                    dtRow.getString("name"),
                    dtRow.getString("AddUser"),
                    dtRow.getString("latestdate"),
                    AnswerHelper.getPaperTime(dtRow.getString("id")),
                    dtRow.getString("totalscore"),
                    dtRow.getString("AnswerShowTime"),
                    dtRow.getString("ScoreShowTime"),
                    dtRow.getString("usetimes"),
                    dtRow.getString("type"),
                    dtRow.getString("orderflag"),
                    dtRow.getString("validitydate"),
                    dtRow.getString("answeredtimes"),
                    dtRow.getString("usetype"),
                    dtRow.getString("counts"),
                    dtRow.getString("mark"),
                    flag);
            transaction.add(q);        
            CountQuery chkp=new CountQuery("select count(*) from ZEAnswer where username=? and paperid=?",username,dtRow.getString("id"));
            if(chkp.executeInt()==0){
                CountQuery q1=new CountQuery("insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)",
                            UUID.randomUUID().toString(),username,username,DateUtils2.getCurrentTime(),dtRow.getString("id"),"");
                transaction.add(q1);
            }
        }
        // 2.保存己方购买数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i);
            CountQuery q2 = new CountQuery("select count(*) from ZEOrder where username=? and productid=? and producttype=?",username,dtRow.getString("id"),"PAPER");
            if(q2.executeInt()==0){
                CountQuery q3 = new CountQuery("insert into ZEOrder(ID,UserName,AddUser,AddTime,ProductID,Type,UseDate,UseTimes,ProductType,prop1,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?)", 
                		UUID.randomUUID().toString(),username,username,DateUtils2.currentDate(),dtRow.getString("id"),dtRow.getString("Type"),dtRow.getString("validitydate"),dtRow.getString("UseTimes"),"PAPER",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"));
                transaction.add(q3);
            }else{
                CountQuery q4 = new CountQuery("update ZEOrder set prop1=?,prop2=?,prop3=? where username=? and productid=? and producttype=?",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"),username,dtRow.getString("id"),"PAPER");
                transaction.add(q4);
            }
        }
        transaction.commit(); 
    }
    
    /**
     * 根据试卷考试分类查询试卷列表
     */
    public static DataTable queryPapersByExamType(int page,String username,String examtype){
 	   // queryPapersPage with one more filter, t2.examtype equal to the argument; types "0" and
 	   // "5" stay excluded and page -1 still means all rows.
 	   CountQuery cq = null;
 	   if(page == -1){
 		   cq = new CountQuery("select t2.id,"
 		   				+ "t2.name,"
 			   			+ "t2.prop1,"
 			   			+ "t2.type,"
 			   			+ "t2.usetype,"
 			   			+ "t2.prop3,"
 			   			+ "(select count(*) "
 			   			+ " from zepaperquestionrela a,"
 			   			+ " zequestion b "
 			   			+ " where a.paperid =t2.id "
 			   			+ " and a.questionid = b.id "
 			   			+ " and groupflag='N') as number "
 			   			+ " from zeorder t1,zepaper t2 "
 			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
 			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
 			   			+ " and t2.type!=? and t2.type!=? and t2.examtype=? order by t2.usetype desc,t2.orderflag ",
 			   			"PAPER",username,DateUtils2.getCurrentTime(),"0","5",examtype);
 			   return cq.executeDataTable();
 	   } else {
 		   cq = new CountQuery("select t2.id,"
 		   				+ "t2.name,"
 			   			+ "t2.prop1,"
 			   			+ "t2.type,"
 			   			+ "t2.usetype,"
 			   			+ "t2.prop3,"
 			   			+ "(select count(*) "
 			   			+ " from zepaperquestionrela a,"
 			   			+ " zequestion b "
 			   			+ " where a.paperid =t2.id "
 			   			+ " and a.questionid = b.id "
 			   			+ " and groupflag='N') as number "
 			   			+ " from zeorder t1,zepaper t2 "
 			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
 			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
 			   			+ " and t2.type!=? and t2.type!=? and t2.examtype=? order by t2.usetype desc,t2.orderflag",
 			   			"PAPER",username,DateUtils2.getCurrentTime(),"0","5",examtype);
 			   return cq.queryPage(10, page);
 	   }
    }
    
    /**
     * 根据试卷flag查询试卷列表
     */
    public static DataTable queryPapersByFlag(int page,String username,String flag){
 	   // Filters on t2.flag in addition to the order join and validity check, and returns prop2
 	   // and usetimes besides the columns of queryPapersPage; types "0" and "5" are excluded and
 	   // page -1 returns all rows.
 	   CountQuery cq = null;
 	   if(page == -1){
 		   cq = new CountQuery("select t2.id,"
 		   				+ "t2.name,"
 		   			    + "t2.prop2,"
 			   			+ "t2.prop1,"
 			   			+ "t2.usetimes,"
 			   			+ "t2.type,"
 			   			+ "t2.usetype,"
 			   			+ "t2.prop3,"
 			   			+ "(select count(*) "
 			   			+ " from zepaperquestionrela a,"
 			   			+ " zequestion b "
 			   			+ " where a.paperid =t2.id "
 			   			+ " and a.questionid = b.id "
 			   			+ " and groupflag='N') as number "
 			   			+ " from zeorder t1,zepaper t2 "
 			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
 			   			+ " and t2.flag=? "
 			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
 			   			+ " and t2.type!=? and t2.type!=? order by t2.usetype desc,t2.orderflag",
 			   			"PAPER",username,flag,DateUtils2.getCurrentTime(),"0","5");
 			   return cq.executeDataTable();
 	   } else {
 		   cq = new CountQuery("select t2.id,"
 		   				+ "t2.name,"
 		   			    + "t2.prop2,"
 			   			+ "t2.prop1,"
 			   			+ "t2.usetimes,"
 			   			+ "t2.type,"
 			   			+ "t2.usetype,"
 			   			+ "t2.prop3,"
 			   			+ "(select count(*) "
 			   			+ " from zepaperquestionrela a,"
 			   			+ " zequestion b "
 			   			+ " where a.paperid =t2.id "
 			   			+ " and a.questionid = b.id "
 			   			+ " and groupflag='N') as number "
 			   			+ " from zeorder t1,zepaper t2 "
 			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
 			   			+ " and t2.flag=? "
 			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
 			   			+ " and t2.type!=? and t2.type!=? order by t2.usetype desc,t2.orderflag",
 			   			"PAPER",username,flag,DateUtils2.getCurrentTime(),"0","5");
 			   return cq.queryPage(10, page);
 	   }
    }
    
    /**保存带考试分类的试卷数据*/
    public static void savePaperListWithExamTypeAndAnswers(DataTable Paperdt,String username,String examType){
        // Writes the same statements as savePaperListWithExamType: paper rows with examtype,
        // missing answer records with empty status, and orders created or refreshed.
        Transaction transaction = new Transaction();
        // 1.保存试卷数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i); 
            CountQuery q = new CountQuery("replace into ZEPaper(ID,catalogid,name,AddUser,AddTime,time,totalscore,prop6,prop5,usetimes,type,orderflag,validitydate,prop1,usetype,prop2,prop3,examtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    dtRow.getString("id"),
                    dtRow.getString("catalogid"),
                    dtRow.getString("name"),
                    dtRow.getString("AddUser"),
                    dtRow.getString("AddTime"),
                    dtRow.getString("time"),
                    dtRow.getString("totalscore"),
                    dtRow.getString("AnswerShowTime"),
                    dtRow.getString("ScoreShowTime"),
                    dtRow.getString("usetimes"),
                    dtRow.getString("type"),
                    dtRow.getString("orderflag"),
                    dtRow.getString("validitydate"),
                    dtRow.getString("answeredtimes"),
                    dtRow.getString("usetype"),
                    dtRow.getString("usecount"),
                    dtRow.getString("mark"),
                    examType);
            transaction.add(q);        
            CountQuery chkp=new CountQuery("select count(*) from ZEAnswer where username=? and paperid=?",username,dtRow.getString("id"));
            if(chkp.executeInt()==0){
                CountQuery q1=new CountQuery("insert into ZEAnswer(id,username,AddUser,AddTime,paperid,status) values(?,?,?,?,?,?)",
                            UUID.randomUUID().toString(),username,username,DateUtils2.getCurrentTime(),dtRow.getString("id"),"");
                transaction.add(q1);
            }
        }
        // 2.保存己方购买数据
        for(int i=0; i<Paperdt.getRowCount(); i++){
            DataRow dtRow = Paperdt.getDataRow(i);
            CountQuery q2 = new CountQuery("select count(*) from ZEOrder where username=? and productid=? and producttype=?",username,dtRow.getString("id"),"PAPER");
            if(q2.executeInt()==0){
                CountQuery q3 = new CountQuery("insert into ZEOrder(ID,UserName,AddUser,AddTime,ProductID,Type,UseDate,UseTimes,ProductType,prop1,prop2,prop3) values(?,?,?,?,?,?,?,?,?,?,?,?)", 
                		UUID.randomUUID().toString(),username,username,DateUtils2.currentDate(),dtRow.getString("id"),dtRow.getString("Type"),dtRow.getString("validitydate"),dtRow.getString("UseTimes"),"PAPER",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"));
                transaction.add(q3);
            }else{
                CountQuery q4 = new CountQuery("update ZEOrder set prop1=?,prop2=?,prop3=? where username=? and productid=? and producttype=?",dtRow.getString("answeredtimes"),dtRow.getString("orgbegintime"),dtRow.getString("orgendtime"),username,dtRow.getString("id"),"PAPER");
                transaction.add(q4);
            }
        }
        transaction.commit(); 
    }
    
    /**
     * 根据试卷考试分类查询类型为0的试卷列表
     */
    public static DataTable queryPapersWithExamType(int page,String username,String examtype){
 	   // Counterpart of queryZeroTypePapers restricted to one examtype: only type "0" papers of
 	   // that exam type, ordered by usetype descending then orderflag.
 	   CountQuery cq = null;
 	   if(page == -1){
 		   cq = new CountQuery("select t2.id,"
 		   				+ "t2.name,"
 			   			+ "t2.prop1,"
 			   			+ "t2.type,"
 			   			+ "t2.usetype,"
 			   			+ "t2.prop3,"
 			   			+ "(select count(*) "
 			   			+ " from zepaperquestionrela a,"
 			   			+ " zequestion b "
 			   			+ " where a.paperid =t2.id "
 			   			+ " and a.questionid = b.id "
 			   			+ " and groupflag='N') as number "
 			   			+ " from zeorder t1,zepaper t2 "
 			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
 			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
 			   			+ " and t2.type=? and t2.examtype=? order by t2.usetype desc,t2.orderflag ",
 			   			"PAPER",username,DateUtils2.getCurrentTime(),"0",examtype);
 			   return cq.executeDataTable();
 	   } else {
 		   cq = new CountQuery("select t2.id,"
 		   				+ "t2.name,"
 			   			+ "t2.prop1,"
 			   			+ "t2.type,"
 			   			+ "t2.usetype,"
 			   			+ "t2.prop3,"
 			   			+ "(select count(*) "
 			   			+ " from zepaperquestionrela a,"
 			   			+ " zequestion b "
 			   			+ " where a.paperid =t2.id "
 			   			+ " and a.questionid = b.id "
 			   			+ " and groupflag='N') as number "
 			   			+ " from zeorder t1,zepaper t2 "
 			   			+ " where t1.producttype=? and t1.productid=t2.id and t1.username=? "
 			   			+ " and (t2.validitydays>? or t2.validitydays ISNULL) "
 			   			+ " and t2.type=? and t2.examtype=? order by t2.usetype desc,t2.orderflag",
 			   			"PAPER",username,DateUtils2.getCurrentTime(),"0",examtype);
 			   return cq.queryPage(10, page);
 	   }
    }
    
    //下载试卷中的题目并保存试卷数据，登录失效时通知handler
    public static int downloadPaperWithHandler(Activity activity,String PaperID, int mode,final Handler handler){
        // Form download like downloadPaper, but checks the reply's Status first. With OK it stores
        // the Data questions, saves or updates the paper by mode and returns the array length at
        // once. Otherwise it reads IsLogin and Message, and only IsLogin "1" sends message 109
        // with the text to the handler; invalid JSON or a missing key is caught and, like an empty
        // reply, gives 0.
        int num = 0;
        String username = ConfigPrefs.getString2(activity,"username");
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "downloadPaper");
        JSONObject postJSON = new JSONObject();
        try {
            postJSON.put("UserName", username);
            postJSON.put("PaperID", PaperID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", postJSON.toString());
        String data = NetworkUtil.postForm(activity,AppConstants.MOBILE_URL, params);
        Log.i("downloadPaper", data);
        if (!StringUtil.isEmpty(data)) {
	           
	           try {
	            JSONObject reCheck = new JSONObject(data);
	            if(reCheck.getString("Status").equals("OK")) {
                    JSONObject object = null;
                    // The reply is parsed a second time into object; both objects come from the
                    // same text, so Data and the paper fields belong to the reply that passed the
                    // Status test.
                    object = new JSONObject(data);
                    JSONArray object2 = new JSONArray(object.getString("Data"));
	                PaperManager.insertQuestionList(username,DataTableParser.parse(object2),PaperID);//保存试卷中题目到表zequestion中
	                if(mode == MODE_SECOND) {
	                    PaperManager.savePaperFromJson(activity, object, PaperID);//保存试卷数据到ZEPaper表中
	                } else {
	                    PaperManager.updatePaperFromJson(activity, object, PaperID);//更新试卷标识数据
	                }
	                return object2.length();
	            } else {
	                // getString throws when IsLogin or Message is absent, so a failed reply
	                // without those keys ends in the catch without notifying the handler.
	                String IsLogin = reCheck.getString("IsLogin");
	                String msg = reCheck.getString("Message");
	                if("1".equals(IsLogin)){
		                Message msgObj = new Message();
		                msgObj.what = 109;
		                msgObj.obj = msg;
		                handler.sendMessage(msgObj);
	                }
	           }
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
        }
        return num;
    }
}
