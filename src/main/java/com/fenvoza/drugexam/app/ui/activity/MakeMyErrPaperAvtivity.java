/*
 * Builds a practice paper from the user's wrong questions: the user picks an exam type, then a
 * subject, then units, and submits a paper name and a question count. Each list lookup and the
 * final submit is a blocking form post through NetworkUtil, and its outcome is posted to uiHandler
 * as a Message tagged with one of the Msg_ codes. The subject and unit lookups send a parent id as
 * CID. Unit rows in TkList are matched by position to the stateArr that comes back in a result
 * with code 999. retryCount is shared between each request and a Timer that counts the seconds the
 * request takes, and that count picks which failure message follows.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.AllOptionSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.NoSelectSpinnerAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的错题-组卷页面
 */
public class MakeMyErrPaperAvtivity extends BaseActivity {

	/**
	 * Success and progress codes posted to uiHandler; each of the three list codes carries the
	 * parsed DataTable in msg.obj.
	 */
	private static final int Msg_Get_JDTK_SUCCESS = 1;
	private static final int Msg_Get_TM_SUCCESS = 2;
	private static final int Msg_Get_TK_SUCCESS = 3;
	private static final int Msg_Update_Position = 4;
	/** 失败重试提示 **/
	private static final int Msg_RequestFailed = 5;
	/**
	 * Final failure codes for the three lists; the subject and unit codes carry the parentID that
	 * was requested in msg.obj.
	 */
	private static final int Msg_Get_JDTK_Failed = 7;
	private static final int Msg_Get_TM_Failed = 8;
	private static final int Msg_Get_TK_Failed = 9;
	/** 重试超时后提示 **/
	private static final int Msg_TRYAGAIN = 16;
	/**
	 * Request modes passed to fetchExamTypes; they decide which JSON fields are sent and which
	 * Msg_ code reports the result.
	 */
	static final int req_Get_JDTK = 1001;
	static final int req_Get_TM = 1002;
	static final int req_Get_TK = 1003;

	/** 考试类型 **/
	private Spinner spExamType;
	/** 学科 **/
	Spinner spDiscipline;
	private AllOptionSpinnerAdapter examTypeAdapter;
	AllOptionSpinnerAdapter disciplineAdapter;
	private ImageButton Jdtk_more_BT;
	ImageButton Tm_more_BT;
	ImageButton Tk_more_BT;

	private ProgressBar Get_Jdtk_PB;
	ProgressBar Get_Tm_PB;
	ProgressBar Get_Tk_PB;
	TextView examTypeLabel;
	TextView tv_number;
	TextView Tm_content_TV;
	View maskView;

	/**
	 * Rows for exam types, subjects and units; TkList row i-1 pairs with stateArr[i] in
	 * buildSelectedKeys.
	 */
	DataTable JdList;
	DataTable TmList;
	DataTable TkList;
	/**
	 * Values read by submitCreatePaper; the three optional ones are sent only when non-empty.
	 */
	String paperName;
	String questionCounts;
	private String userName;
	String examType;
	String categoryId;
	EditText paperNameEdit;
	EditText questionCountEdit;
	private ImageButton headLeftButton;
	private TextView headRightButton;

	/**
	 * Messages posted to uiHandler from request threads are handled on the thread that created it.
	 */
	Handler dataHandler;
	private Handler uiHandler;
	/**
	 * Unit selection flags from the last 999 result; index 0 does not map to a unit row.
	 */
	boolean[] stateArr;
	/**
	 * Written by the Timer thread and by the request thread; it holds roughly the whole seconds
	 * the last request took.
	 */
	int retryCount;
	String selectedKeys;
	int questionCount;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_make_my_err_paper);
		// Views must be found before listeners are attached to them, and uiHandler must exist
		// before initVariables starts the first request, because that request's results are posted
		// to it.
		initView();
		initListner();
		initHandler();
		initVariables();
	}

	@Override
	protected void onStart ()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		// Drops the pending retries, so no request starts again after the screen is gone.
		uiHandler.removeCallbacksAndMessages(null);
	}

	/** 初始化控件 **/
	private void initView ()
	{
		examTypeLabel = (TextView) findViewById(R.id.textview_layout_make_my_wrong_paper_examtype);
		spExamType = (Spinner) findViewById(R.id.spinner_layout_make_my_wrong_paper_examtype);
		// Both spinners and the unit text start disabled, and the subject and unit buttons and
		// progress bars start hidden.
		spExamType.setEnabled(false);
		Jdtk_more_BT = (ImageButton) findViewById(R.id.ib_layout_make_my_wrong_paper_examtype);
		Get_Jdtk_PB = (ProgressBar) findViewById(R.id.pb_layout_make_my_wrong_paper_examtype);
		spDiscipline = (Spinner) findViewById(R.id.spinner_layout_make_my_wrong_paper_discipline);
		spDiscipline.setEnabled(false);
		Tm_more_BT = (ImageButton) findViewById(R.id.ib_layout_make_my_wrong_paper_discipline);
		Get_Tm_PB = (ProgressBar) findViewById(R.id.pb_layout_make_my_wrong_paper_discipline);
		Tm_more_BT.setVisibility(View.GONE);
		Get_Tm_PB.setVisibility(View.GONE);
		tv_number = (TextView) findViewById(R.id.tv_layout_make_my_wrong_paper_nowquecount);
		tv_number.setText("正在获取...");
		Tm_content_TV = (TextView) findViewById(R.id.tv_layout_make_my_wrong_paper_unit);
		Tk_more_BT = (ImageButton) findViewById(R.id.ib_layout_make_my_wrong_paper_unit);
		Get_Tk_PB = (ProgressBar) findViewById(R.id.pb_layout_make_my_wrong_paper_unit);
		Tm_content_TV.setEnabled(false);
		Tm_content_TV.setText("");
		Tk_more_BT.setVisibility(View.GONE);
		Get_Tk_PB.setVisibility(View.GONE);
		headLeftButton = (ImageButton) findViewById(R.id.layout_make_my_wrong_paper_head_left);
		headRightButton = (TextView) findViewById(R.id.layout_make_my_wrong_paper_head_right);
		paperNameEdit = (EditText) findViewById(R.id.et_layout_make_my_wrong_paper_papername);
		questionCountEdit = (EditText) findViewById(R.id.et_layout_make_my_wrong_paper_makequecount);
		maskView = findViewById(R.id.rl_zhezhao);
		maskView.setVisibility(View.GONE);
	}

	/** 初始化各种监听器 **/
	private void initListner ()
	{
		spExamType.setOnItemSelectedListener(new ExamTypeSelectedListener(this));
		spDiscipline.setOnItemSelectedListener(new UnitSelectedListener(this));
		Tm_content_TV.setOnClickListener(new OpenUnitDialogListener(this));
		headLeftButton.setOnClickListener(new FinishClickListener(this));
		headRightButton.setOnClickListener(new GeneratePaperClickListener(this));

	}

	/** 初始化所有Handler **/
	private void initHandler ()
	{
		uiHandler = new MakePaperHandler(this);
		dataHandler = new LoginFailHandler(this);
	}

	/** 初始化其他变量和数据 **/
	final void initVariables ()
	{
		// The stored user name is sent as UserName in every request, so it must be read before the
		// first fetch starts.
		userName = ConfigPrefs.getString2(MakeMyErrPaperAvtivity.this, "username");
		// 加载后台考试类型列表
		examTypeAdapter = new AllOptionSpinnerAdapter(MakeMyErrPaperAvtivity.this, null,
				R.layout.item_myspinner);
		spExamType.setPrompt("请选择：");
		// The exam type adapter starts with no data and is wrapped so the spinner shows a header
		// row before a real choice is made.
		NoSelectSpinnerAdapter noSelectSpinnerAdapter = new NoSelectSpinnerAdapter(examTypeAdapter,
				R.layout.item_noselect_spinner, MakeMyErrPaperAvtivity.this);
		noSelectSpinnerAdapter.setHeaderText("  请选择考试类型：");
		spExamType.setAdapter(noSelectSpinnerAdapter);
		// Exam types are the top level, so no parent id is needed.
		this.startFetchThread(req_Get_JDTK, "");

		disciplineAdapter = new AllOptionSpinnerAdapter(this, null, R.layout.item_myspinner);
		spDiscipline.setPrompt("请选择：");
		NoSelectSpinnerAdapter noSelectsubjectSpinnerAdapter = new NoSelectSpinnerAdapter(disciplineAdapter,
				R.layout.item_noselect_spinner, MakeMyErrPaperAvtivity.this);
		noSelectsubjectSpinnerAdapter.setHeaderText("  请选择学科：");
		spDiscipline.setAdapter(noSelectsubjectSpinnerAdapter);

	}

	/** 获取考试类型、学科或单元列表 **/
	final void fetchExamTypes (int actionMode, String parentID)
	{

		// The Timer adds one to retryCount every second until it is cancelled after the post
		// returns; a 12-second post leaves retryCount at about 12.
		retryCount = 0;
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run ()
			{
				retryCount = retryCount + 1;
			}
		}, 1000, 1000);

		// Every lookup uses the same command; only the JSON payload tells the levels apart.
		ParamMap<String, String> pm = new ParamMap<String, String>();
		pm.put("command", "YKGetExamType");
		JSONObject jb = new JSONObject();
		try {
			// Exam types need only the user; subjects send ISExamType "xk" and units send "dy",
			// both with the parent id as CID.
			if (actionMode == req_Get_JDTK) {
				jb.put("UserName", userName);
			} else {
				
				if (actionMode == req_Get_TM){
					jb.put("ISExamType", "xk");
				}
				if (actionMode == req_Get_TK){
					jb.put("ISExamType", "dy");
				}
				jb.put("CID", parentID);
				jb.put("UserName", userName);
			}

		} catch (JSONException e1) {
			// A JSON build error is only logged, and the request still goes out with whatever
			// fields were set.
			e1.printStackTrace();
		}
		pm.put("json", jb.toString());
		String result = NetworkUtil.postForm(MakeMyErrPaperAvtivity.this, AppConstants.MOBILE_URL, pm);
		// The Timer must be stopped here, or retryCount would keep rising and skew the failure
		// check below.
		timer.cancel();

		Log.i("info", "class" + result);

		// An empty result, a missing Status, or bad Data all end in requestExamTypeFailed with the
		// elapsed seconds.
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String resultString = json.getString("Status");
				if (resultString.equals("FAIL")) {
					String islogin = json.getString("IsLogin");
					// When IsLogin is "1", code 100 is posted with the server's Message text
					// instead of retrying.
					if ("1".equals(islogin)) {
						Message dMsg = new Message();
						dMsg.what = 100;
						dMsg.obj = json.getString("Message");
						uiHandler.sendMessage(dMsg);
					} else {
						requestExamTypeFailed(retryCount, actionMode, parentID);
					}
				} else {
					// 执行更新UI的相关HANDLER
					if (actionMode == req_Get_JDTK) {
						// Data holds a JSON array inside a string, so it is parsed a second time
						// before it is turned into a DataTable.
						String braList = json.getString("Data");
						JSONArray array = new JSONArray(braList);

						DataTable classList = DataTableParser.parse(array);
						Message msg = new Message();
						msg.what = Msg_Get_JDTK_SUCCESS;
						msg.obj = classList;
						uiHandler.sendMessage(msg);
					}
					if (actionMode == req_Get_TM) {
						String braList = json.getString("Data");
						JSONArray array = new JSONArray(braList);

						DataTable classList = DataTableParser.parse(array);
						Message msg = new Message();
						msg.what = Msg_Get_TM_SUCCESS;
						msg.obj = classList;
						uiHandler.sendMessage(msg);
					}
					if (actionMode == req_Get_TK) {
						String braList = json.getString("Data");
						JSONArray array = new JSONArray(braList);

						DataTable classList = DataTableParser.parse(array);
						Message msg = new Message();
						msg.what = Msg_Get_TK_SUCCESS;
						msg.obj = classList;
						uiHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				requestExamTypeFailed(retryCount, actionMode, parentID);
				e.printStackTrace();
			}
		} else {
			requestExamTypeFailed(retryCount, actionMode, parentID);
		}
	}

	final void submitCreatePaper ()
	{

		// The same seconds counter as fetchExamTypes; here it picks between Msg_TRYAGAIN and
		// Msg_RequestFailed.
		retryCount = 0;
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run ()
			{
				retryCount = retryCount + 1;
			}
		}, 1000, 1000);

		ParamMap<String, String> pm = new ParamMap<String, String>();
		// UserName, Name and Counts are always sent; Kslx, CID and IDS only when set, which lets a
		// paper be built without narrowing by exam type, category or units.
		pm.put("command", "myErrorQuestionCreatPaper");
		JSONObject jb = new JSONObject();
		try {

			jb.put("UserName", userName);
			jb.put("Name", paperName);
			jb.put("Counts", questionCounts);
			if(!StringUtil.isEmpty(examType))
			jb.put("Kslx", examType);
			if(!StringUtil.isEmpty(categoryId))
			jb.put("CID", categoryId);
			if(!StringUtil.isEmpty(selectedKeys))
			jb.put("IDS", selectedKeys);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		pm.put("json", jb.toString());
		String result = NetworkUtil.postForm(MakeMyErrPaperAvtivity.this, AppConstants.MOBILE_URL, pm);
		timer.cancel();
		Log.i("info", "result=" + result);
		// 执行其他相应的handler
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String resultString = json.getString("Status");
				if (resultString.equals("FAIL")) {
					String islogin = json.getString("IsLogin");
					if ("1".equals(islogin)) {
						Message dMsg = new Message();
						dMsg.what = 101;
						dMsg.obj = json.getString("Message");
						uiHandler.sendMessage(dMsg);
					} else {
						// A FAIL status with IsLogin other than "1" is handled like a network
						// failure; with IsLogin "1", code 101 carries the server message.
						requestExamTypeFailed();
					}
				} else {

					// Success carries no data; Msg_Update_Position alone reports it.
					uiHandler.sendEmptyMessage(Msg_Update_Position);
				}
			} catch (JSONException e) {
				requestExamTypeFailed();
				e.printStackTrace();
			}
		} else {
			requestExamTypeFailed();
		}
	}

	/** 请求失败处理函数 **/
	private void requestExamTypeFailed (int retryCount, int actionMode, String parentID)
	{
		// A request that took 10 seconds or more gets its final failure message at once; a faster
		// one first posts Msg_RequestFailed and then the final failure 10000 ms later.
		if (retryCount >= 10) {
			if (actionMode == req_Get_JDTK) {
				uiHandler.sendEmptyMessage(Msg_Get_JDTK_Failed);
			} else if (actionMode == req_Get_TM) {
				Message msg = new Message();
				msg.what = Msg_Get_TM_Failed;
				msg.obj = parentID;
				uiHandler.sendMessage(msg);
			} else if (actionMode == req_Get_TK) {
				Message msg = new Message();
				msg.what = Msg_Get_TK_Failed;
				msg.obj = parentID;
				uiHandler.sendMessage(msg);
			}
		} else {
			// Messages still queued at this point are dropped by onDestroy.
			uiHandler.sendEmptyMessage(Msg_RequestFailed);
			if (actionMode == req_Get_JDTK) {
				uiHandler.sendEmptyMessageDelayed(Msg_Get_JDTK_Failed, 10000);
			} else if (actionMode == req_Get_TM) {
				Message msg = new Message();
				msg.what = Msg_Get_TM_Failed;
				msg.obj = parentID;
				uiHandler.sendMessageDelayed(msg, 10000);
			} else if (actionMode == req_Get_TK) {
				Message msg = new Message();
				msg.what = Msg_Get_TK_Failed;
				msg.obj = parentID;
				uiHandler.sendMessageDelayed(msg, 10000);
			}
		}
	}

	/** 数据返回失败或获取异常处理 **/
	private void requestExamTypeFailed ()
	{
		// The same 10-second limit as the list lookups, but no message is posted with a delay.
		if (retryCount >= 10) {
			uiHandler.sendEmptyMessage(Msg_TRYAGAIN);
		} else {
			uiHandler.sendEmptyMessage(Msg_RequestFailed);
		}
	}

	/** 加载页面数据 **/
	final void startFetchThread (int actionMode, String parentID)
	{
		// The mode and parent id are handed to the thread so the request level is fixed when the
		// thread starts.
		DataUploadThread dut = new DataUploadThread(MakeMyErrPaperAvtivity.this, actionMode, parentID);
		dut.start();
	}

	/** 提交组卷 **/
	final void startCreatePaperThread ()
	{
		// The submit runs on its own thread so the blocking post stays off the UI thread.
		DataRefreshThread drt = new DataRefreshThread(MakeMyErrPaperAvtivity.this);
		drt.start();
	}

	/**
	 * 统计试题数量,用于组卷
	 * 
	 * @param itemsList 试题列表
	 */
	final int countQuestions (DataTable itemsList)
	{
		// Sums the "count" column of each row; rows "3" and "5" give 8.
		int count = 0;
		questionCount = 0;
		try {
			for (DataRow theSection : itemsList) {
				String theQuestioncount = theSection.getString("count");
				int itemCount = Integer.parseInt(theQuestioncount);
				count = count + itemCount;
			}

		} catch (Exception e) {
			// A row that does not parse stops the loop, and the sum so far is kept; rows "3", "x",
			// "5" give 3.
			e.printStackTrace();
		}
		// The total is also stored in questionCount.
		questionCount = count;
		return count;
	}

	/**
	 * 处理单元选择结果，更新题目数量和所选单元
	 */
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with code 999 are handled, and their extras must hold questionCount.
		if (999 == resultCode) {

			questionCount = data.getExtras().getInt("questionCount");
			// A zero count leaves the shown number, stateArr and selectedKeys as they were.
			if (questionCount != 0) {
				tv_number.setText(questionCount + "");
				// stateArr is read only when the count is non-zero, and its flags must line up
				// with the current TkList rows.
				stateArr = data.getExtras().getBooleanArray("stateArr");
				selectedKeys = buildSelectedKeys(stateArr);
				Tm_content_TV.setTextColor(getResources().getColor(R.color.black)); 
				Tm_content_TV.setText("点击查看详细");
			}

		}

	}

	private String buildSelectedKeys (boolean[] stateArr)
	{
		StringBuffer stringBuffer = new StringBuffer();
		String name = "";
		// Starts at 1 because flag i maps to TkList row i-1; flags {x, true, false, true} pick
		// rows 0 and 2.
		for (int itemIndex = 1; itemIndex < stateArr.length; itemIndex++) {
			if (stateArr[itemIndex]) {
				DataRow theItem = TkList.getDataRow(itemIndex - 1);
				name = theItem.getString("key");
				stringBuffer.append(name + ",");
			}
		}
		// Cutting the last character removes the trailing comma, so keys "a" and "c" become "a,c".
		String temp = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
		return temp;
	}

	final void showSuccessDialog()
	{
		// Builds a result dialog with two buttons and a fixed success message, using style
		// alertdialog_style_one.
		final Dialog dialog = UiHelper.createResultDialog(MakeMyErrPaperAvtivity.this,
                R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
        TextView text = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
        text.setText("组卷成功,请去错题试卷列表界面进行学习!");// 设置对话框的文本信息
        Button btLeft = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
        Button btRight = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
        btLeft.setText("进入列表");
        btRight.setText("关闭");
        // The right button closes the dialog, and the left button gets ConfirmDialogListener2 with
        // the same dialog.
        btRight.setOnClickListener(new DismissDialogListener(MakeMyErrPaperAvtivity.this, dialog));
        btLeft.setOnClickListener(new ConfirmDialogListener2(MakeMyErrPaperAvtivity.this, dialog));
	}
}
