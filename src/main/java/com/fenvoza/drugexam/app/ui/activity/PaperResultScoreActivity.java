/*
 * Result screen that shows only the paper title and decides whether the user may sit the paper
 * again. onCreate sets up the views, the share board, two handlers and the click listeners.
 * checkAndStartAnswer reads the paper's usetype. For type "8" it shows the progress dialog and
 * starts a background load thread. For any other type it compares the user's recorded attempt
 * count with the paper's limit before calling PaperManager.restartPaper. Share-screen results are
 * forwarded to UMShareAPI, and the API is released in onDestroy.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class PaperResultScoreActivity extends BaseActivity {
	private TextView titleView;
	String username, unusedText;
	Handler loadHandler, uiHandler;
	String ORG_NAME = "示例教育平台";
	String 
	paperName;
	ProgressDialog progressDialog;

	final private int OPTION_ONE = 1;
	final private int OPTION_TWO = 2;
	// site_url待传参数
	String  SITE_URL = "http://portal.example";
	// 分享赠卷的试卷分类（ShareGivePaper 的 ID）
	String catalogId;
	private AppContext appContext;
	// 分享回调
	UMShareListener shareListener;
	// 分享操作
	ShareAction shareAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_questionresult_score);
		initViews();
		initShare();
		initHandlers();
		bindClickListeners();
	}


	private void initHandlers() {
		loadHandler = new PaperResultScoreHandler(this);
		uiHandler = new PaperResultScoreLoginHandler(this);
	}
	/**
	 * Parses a yyyy-MM-dd date with a new formatter on each call and throws when the text does not
	 * start with one; this class does not call it.
	 */
	public static Date parseDate(String dateString) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(dateString);
		return date;

	}
	private void initViews() {
		if (!UiHelper.isTablet(this)) {
			// 若是手机则强制竖屏显示
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		paperName = getIntent().getStringExtra("PaperName");

		titleView = (TextView) findViewById(R.id.another_main_head_center_score);
		titleView.setText(paperName);

		// The dialog is only shown on the usetype "8" path of checkAndStartAnswer; touching
		// outside it cannot dismiss it.
		progressDialog = new ProgressDialog(PaperResultScoreActivity.this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);

	}

	private void bindClickListeners() {
		this.findViewById(R.id.another_main_head_left_score).setOnClickListener(
				new PaperResultScoreCloseListener(this));
		this.findViewById(R.id.showbtn).setOnClickListener(
				new PaperResultScoreRefreshListener(this));
		this.findViewById(R.id.another_main_head_right_score).setOnClickListener(
				new PaperResultScoreDrawerListener(this));
	}

	/**
	 * The first row of the usetype query picks the path: type "8" loads in the background, and any
	 * other type goes through the attempt limit.
	 */
	final void checkAndStartAnswer() {
		String sql = "select usetype from ZEPaper where id=?";

		DataTable dt = new CountQuery(sql, ExamController.paperId).executeDataTable();
		DataRow row = dt.getDataRow(0);
		String usetype = row.getString("usetype");
		if (usetype.equals("8")) {
			//显示dialog
			progressDialog.show();
			//开启子线程
			new PaperResultScoreLoadThread(this).start();
		} else {
			// prop1 of the user's order row for this paper holds how many times it has been done,
			// and prop2 of the paper holds the allowed number of attempts.
			String sql2 = "select prop1 from ZEOrder where productid=? and username=? and producttype=?";
			String doCount = new CountQuery(sql2, ExamController.paperId,
					username, "PAPER").executeString();
			String prop2 = new CountQuery(
					"select prop2 from ZEPaper where id=?",
					ExamController.paperId).executeString();

			// An empty or "0" limit means no limit, so the paper restarts without checking the
			// attempt count.
			if (StringUtil.isEmpty(prop2) || "0".equals(prop2)) {
				PaperManager.restartPaper(
						PaperResultScoreActivity.this,
						username, ExamController.paperId, paperName, 0);
			} else {
				// A missing order count is treated as zero attempts. With prop2 "3", a count of
				// "3" shows the out-of-attempts toast, while "2" restarts the paper.
				doCount = StringUtil.isEmpty(doCount) ? "0" : doCount;

				if (Integer.parseInt(doCount) >= Integer.parseInt(prop2)) {
					UiHelper.showMessageToast(
							PaperResultScoreActivity.this, "答题次数已尽！");
				} else {
					PaperManager.restartPaper(
							PaperResultScoreActivity.this,
							username, ExamController.paperId, paperName, 0);
				}
			}
		}


	}
	@Override
	protected void onResume() {
		UiHelper.loginIfContextMissing(appContext, this);
		super.onResume();
	}
	/**
	 * Starts a PaperResultScoreShareThread bound to this activity; this class itself never calls
	 * it.
	 */
	final void startLoad() {
		new PaperResultScoreShareThread(this).start();

	}
	/**
	 * Every callback does nothing; one instance is stored in shareListener.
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
	/**
	 * Builds the four-platform share board, and taps on the board go to
	 * PaperResultScoreShareBoardListener.
	 */
	private void initShare() {
		shareListener = new PaperResultScoreActivity.EmptyShareListener();
		shareAction = new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.setShareboardclickCallback(
						new PaperResultScoreShareBoardListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the share platforms' activity results to UMShareAPI so that their callbacks can
		// finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}
}
