/*
 * Shows the outcome of a finished paper. loadAnswerStats walks every row of ExamController.paper
 * and looks up the user's answer in ExamController.answerMap by question ID. It counts right and
 * wrong answers, adds up the score and fills the numbered question grid. showScores then writes
 * those totals and the accuracy percentage into the layout. checkAnswerAccess reads the paper's
 * usetype and answer-release time to decide whether PaperExplorerActivity may open. The UMeng
 * share board is built in initShare, and share results are forwarded to UMShareAPI until onDestroy
 * releases it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.widget.QuestionNoDoneLayout;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 试卷答题结果界面
 */
public class PaperResultActivity extends BaseActivity {
	private TextView titleView;

	private ImageView rightIcon;

	private TextView rightLabel;

	private ImageView wrongIcon;
	

	private TextView wrongLabel;

	/**
	 * Start at zero and are only ever incremented, once per question row, inside loadAnswerStats.
	 */
	private int rightCount, wrongCount;

	/**
	 * score is the sum of the per-question value for each correct answer; showScores displays it
	 * rounded.
	 */
	private double score, totalScore;
	String username, ORG_NAME = "示例教育平台";

	

	private Date answerDate;// 当前时间

	Handler mainHandler, delayHandler;
	private AppContext appContext;
	// 分享回调
	UMShareListener shareListener;
	// 分享操作
	ShareAction shareAction;
	String 
	paperName;
	String paperCode;

	ProgressDialog progressDialog;

	final private int OPTION_ONE = 1;
	final private int OPTION_TWO = 2;
	// site_url待传参数
	String  SITE_URL = "http://portal.example";
	// 分享赠卷的试卷分类（ShareGivePaper 的 ID）
	String catalogId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_question_result);

		// Must run before showScores, which only reads the counts and the score that this step
		// accumulates.
		loadAnswerStats();
		// 分数、对错统计
		showScores();
		initShare();
		initHandlers();

		bindClickListeners();
	}


	private void initHandlers() {
		mainHandler = new PaperResultHandler(this);
		delayHandler = new PaperResultLoginHandler(this);
	}

	private void loadAnswerStats() {
		// 屏幕适配
		if (!UiHelper.isTablet(this)) {
			// 若是手机则强制竖屏显示
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		paperName = getIntent().getStringExtra("PaperName");

		titleView = (TextView) findViewById(R.id.another_main_head_center);
		titleView.setText(paperName);
		
		// Built here but not shown by this class; touching outside the dialog cannot dismiss it.
		progressDialog = new ProgressDialog(PaperResultActivity.this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		
		rightLabel = (TextView) findViewById(R.id.question_list_right_tv_flag);
		rightIcon = (ImageView) findViewById(R.id.question_list_right_img_flag);
		wrongLabel = (TextView) findViewById(R.id.question_list_wrong_tv_flag);
		wrongIcon = (ImageView) findViewById(R.id.question_list_wrong_img_flag);

		// Cleared first so that the grid holds exactly one numbered cell per paper row added
		// below.
		QuestionNoDoneLayout scroll = (QuestionNoDoneLayout) findViewById(R.id.question_result_scrollview_detail_layout);
		scroll.removeAllViews();

		int paperSize = ExamController.getPaperSize();
		// The value of one question comes only from the first row's prop1 and is added once per
		// correct answer; for example, prop1 "2" with 30 correct answers gives a score of 60.
		String score = ExamController.paper.getDataRow(0).getString("prop1");
		// A missing value becomes "0" so that the later Double.valueOf does not throw on an empty
		// string.
		if (StringUtil.isEmpty(score)) {
			score = "0";
		}
		totalScore = Double.parseDouble("0");
		// usetype 为 8 的试卷只区分已做和未做
		if (PaperManager.getPaperUseType(ExamController.paperId).equals("8")) {
			rightIcon.setVisibility(View.GONE);
			rightLabel.setVisibility(View.GONE);
			wrongIcon.setImageResource(R.drawable.btn_bg_lightblue);
			wrongLabel.setText("已做");
			for (int i = 0; i < paperSize; i++) {
				// Rows with Status "3" or "0" count as not done, get grid state 0 and are left out
				// of both right and wrong.
				if (!ExamController.paper.getDataRow(i).getString("Status")
						.equals("3")
						&& !ExamController.paper.getDataRow(i).getString("Status")
								.equals("0")) {
					int questionId = ExamController.paper.getDataRow(i).getInt(
							"ID");
					// An answer is correct only when it is non-null, non-empty and exactly equal
					// to the row's Answer string, so "BA" does not match "AB".
					String myAnswer = ExamController.answerMap.get(questionId);
					if (myAnswer != null
							&& !"".equals(myAnswer)
							&& myAnswer.equals(ExamController.paper.getDataRow(i).getString(
									"Answer"))) {
						scroll.addQuestionNo("" + (i + 1),
								1, paperSize);
						rightCount++;
						this.score += Double.valueOf(score);
					} else {
						wrongCount++;
						scroll.addQuestionNo("" + (i + 1),
								1, paperSize);
					}
				} else {
					scroll.addQuestionNo("" + (i + 1), 0,
							paperSize);
				}
			}
		} else {
			// The normal paper shows both markers, marks a correct question with state 2, a wrong
			// one with 3, and an undone one with 0.
			rightIcon.setVisibility(View.VISIBLE);
			rightLabel.setVisibility(View.VISIBLE);
			wrongIcon.setImageResource(R.drawable.btn_bg_lightred);
			wrongLabel.setText("答错");
			for (int i = 0; i < paperSize; i++) {
				if (!ExamController.paper.getDataRow(i).getString("Status")
						.equals("3")
						&& !ExamController.paper.getDataRow(i).getString("Status")
								.equals("0")) {
					int questionId = ExamController.paper.getDataRow(i).getInt(
							"ID");
					String myAnswer = ExamController.answerMap.get(questionId);
					if (myAnswer != null
							&& !"".equals(myAnswer)
							&& myAnswer.equals(ExamController.paper.getDataRow(i).getString(
									"Answer"))) {
						scroll.addQuestionNo("" + (i + 1), 2,
								paperSize);
						rightCount++;
						this.score += Double.valueOf(score);
					} else {
						wrongCount++;
						scroll.addQuestionNo("" + (i + 1), 3,
								paperSize);
					}
				} else {
					scroll.addQuestionNo("" + (i + 1), 0,
							paperSize);
				}
			}
		}
	}

	/**
	 * Math.round turns an accumulated 59.5 into 60. The unanswered total comes from
	 * ExamController.countUnanswered, not from the Status rule used in the loop.
	 */
	private void showScores() {
		((TextView) findViewById(R.id.question_result_score))
				.setText(Math.round(score) + "");
		((TextView) findViewById(R.id.question_result_nodone_sum))
				.setText(ExamController.countUnanswered() + "");
		((TextView) findViewById(R.id.question_result_right_sum))
				.setText(rightCount + "");
		((TextView) findViewById(R.id.question_result_wrong_sum))
				.setText(wrongCount + "");
		((TextView) findViewById(R.id.question_result_total))
				.setText(ExamController.getPaperSize() + "");
		// Accuracy is a percentage with two decimals, so 17 right out of 20 gives "85.00". A full
		// score is shortened to "100" so that it gets the larger text size.
		String accuracy = formatAccuracy(rightCount,
				ExamController.getPaperSize());
		if ("100.00".equals(accuracy)) {
			accuracy = "100";
		}
		setAccuracyText((TextView) findViewById(R.id.question_result_accuracy),
				accuracy);
	}
	private void bindClickListeners() {

		// 查看详细解析
		this.findViewById(R.id.question_result_see_details).setOnClickListener(
				new PaperResultRetryListener(this));
		// 返回
		this.findViewById(R.id.another_main_head_left).setOnClickListener(
				new PaperResultCloseListener(this));
		findViewById(R.id.another_main_head_right).setOnClickListener(new PaperResultDrawerListener(this));
		
		
		// 重新开始做题
		this.findViewById(R.id.question_result_afresh).setOnClickListener(
				new PaperResultStartListener(this));
	}

	/**
	 * Opens the answer explanations only if every gate passes. A branch user on a usetype "2"
	 * paper is always refused. Any other answer time than "0" must parse as yyyy-MM-dd and must
	 * already have passed. A usetype "8" paper is refused in both cases. If the paper row is
	 * missing, all gates are skipped.
	 */
	final void checkAnswerAccess() {
		// 判断是否解析；
		String sql = "select usetype,prop6 from ZEPaper where id=?";
		CountQuery query = new CountQuery(sql, ExamController.paperId);
		DataTable paper = query.executeDataTable();
		if (paper.getRowCount() > 0) {
			DataRow paperInfo = paper.getDataRow(0);
			//解析时间控制
			//-----将答案解析时间收取的时间与当前时间进行比较----
			//----此处是判断是否跳转到解释界面的关键-----
			String answerTime=PaperManager.getPaperProp6(ExamController.paperId);
			System.out.println("------answertime-paperresult:"+answerTime);
			// Taken fresh on each call, so a later tap re-checks against the current moment.
			answerDate = new Date();
			if (AppContext.isBranchUser(this)
					&& "2".equals(paperInfo.getString("usetype"))) {
				UiHelper.showMessageToast(this, "请于交卷3天后查看答案详情！");
				return;
			}
			if(!"0".equals(answerTime)){
				
				Date date = null;
				try {
					// A null or unparseable time lands in the catch and blocks viewing. A parsed
					// date means midnight at the start of that day in the default time zone.
					date = parseDate(answerTime);
				} catch (Exception e) {
					e.printStackTrace();
					UiHelper.showMessageToast(this, "当前时间不允许查看答案！");
					return;
				}
				if (date.getTime() > answerDate.getTime()) {
					UiHelper.showMessageToast(this, "当前时间不允许查看答案！");
					return;
				}
				if (paperInfo.getString("usetype").equals("8")) {
					UiHelper.showMessageToast(this, "当前时间不允许查看答案！");
					return;
				}
			}else{
				if(paperInfo.getString("usetype").equals("8")){
					UiHelper.showMessageToast(this, "当前时间不允许查看答案！");
					return;
				}
			} 
		}
		// This screen finishes after launching the explanations, so going back from them does not
		// return here.
		Intent intent = new Intent(PaperResultActivity.this, PaperExplorerActivity.class);
		intent.putExtra("PaperID", ExamController.paperId);
		this.startActivity(intent);

		this.finish();
	}

	/**
	 * Text of length 5, such as "85.00", is drawn at size 24. Length 4 or less, such as "100" or
	 * "5.00", is drawn at 28. Longer text keeps its current size.
	 */
	private void setAccuracyText(TextView view, String text) {
		if (text.length() == 5) {
			view.setTextSize(24);
		} else if (text.length() <= 4) {
			view.setTextSize(28);
		}
		view.setText(text);
	}

	/**
	 * Both counts are widened to double so that the division is not integer division. "#0.00"
	 * keeps two decimals, so 2 of 3 gives "66.67".
	 */
	private String formatAccuracy(int rightCount, int total) {
		DecimalFormat df = new DecimalFormat("#0.00");
		double rightCount1 = rightCount * 1.0;
		double total1 = total * 1.0;
		double temp = rightCount1 / total1 * 100;

		return df.format(temp);
	}
	/**
	 * Every callback does nothing; one instance is kept in shareListener.
	 */
	private static class EmptyShareListener implements UMShareListener {

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	}

	@Override
	protected void onResume() {
		UiHelper.loginIfContextMissing(appContext, this);
		super.onResume();
	}
	/**
	 * Starts a PaperResultShareThread bound to this activity; this class itself never calls it.
	 */
	final void startLoadingThread() {
		new PaperResultShareThread(this).start();

	}
	/**
	 * A new SimpleDateFormat is made on each call, and a ParseException reaches the caller when
	 * the text does not start with a yyyy-MM-dd date.
	 */
	public static Date parseDate(String dateString) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(dateString);
		return date;

	}
	/**
	 * The board offers WeChat, WeChat Moments, QQ and QZone, and a tap on the board goes to
	 * PaperResultShareBoardListener.
	 */
	private void initShare() {
		shareListener = new EmptyShareListener();
		shareAction = new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.setShareboardclickCallback(
						new PaperResultShareBoardListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results from the share platforms' screens on to UMShareAPI so that their share
		// callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}
}
