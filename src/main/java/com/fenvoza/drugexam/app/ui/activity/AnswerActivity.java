/*
 * Shows one self-test paper. onCreate reads the paper's name from the local ZEPaper table, and
 * showPaper then writes the question count and time limit and opens the paper dialog. The dialog's
 * worker threads report back through handleMessage, which opens a wait dialog for 200 or 201 and
 * otherwise closes it before reacting to the code. A finished download calls showPaper again so
 * the counts refresh.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * A self-test paper of the list (SelfTestActivity; extras paperId, loadId, loadTime): its size and
 * time, and the paper dialog (PaperManager.showPaperDialog) that downloads it, starts, continues or
 * shows it. The dialog's worker threads answer on the handler: 5 downloaded, 6 download failed,
 * 200/201 wait, 198/199 the answers may or may not be shown, 103/104/109 failures.
 */
public class AnswerActivity extends BaseActivity implements Handler.Callback {
	String paperId;
	String paperName;
	private TextView infoText;
	private ProgressDialog waitDialog;
	private final Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_answer);
		paperId = getIntent().getStringExtra("paperId");
		paperName = new CountQuery("select name from ZEPaper where id=?", paperId).executeString();
		((TextView) findViewById(R.id.answer_head_title)).setText(paperName);
		infoText = (TextView) findViewById(R.id.answer_info);
		findViewById(R.id.answer_head_left).setOnClickListener(v -> finish());
		findViewById(R.id.answer_start).setOnClickListener(v -> showPaper());
		showPaper();
	}

	private void showPaper() {
		// A count of 0 means no questions are stored yet. For example, 50 questions and a paper
		// time of 90 give "共50题，限时90分钟".
		int count = PaperManager.countPaperQuestions(paperId);
		infoText.setText(count == 0 ? "试卷尚未下载" : "共" + count + "题，限时" + AnswerHelper.getPaperTime(paperId) + "分钟");
		// This runs on every call, so the start button and a finished download reopen the dialog
		// too.
		PaperManager.showPaperDialog(paperName, paperId, this, handler, PaperManager.MODE_FIRST);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns before the dismiss below, so the wait dialog stays up until the next code
		// arrives.
		if (msg.what == 200 || msg.what == 201) {
			waitDialog = ProgressDialog.show(this, "", msg.what == 200 ? "请稍后..." : getText(R.string.message_downloading), true, true);
			return true;
		}
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		switch (msg.what) {
		case 5:
			UiHelper.showToastResource(this, R.string.message_downloaded);
			showPaper();
			break;
		case 6:
			UiHelper.showToastResource(this, R.string.message_paper_not_exist);
			break;
		case 103:
		case 109:
			// These codes carry the text to show as a String in obj.
			UiHelper.showMessageToast(this, (String) msg.obj);
			break;
		case 104:
			UiHelper.showMessageToast(this, "网络异常，请稍后重试！");
			break;
		case 197:
			UiHelper.showMessageToast(this, "请连接网络获取查看答案的权限！");
			break;
		case 199:
			UiHelper.showMessageToast(this, "当前时间不允许查看答案！");
			break;
		// Any other code, 198 included, only closes the wait dialog.
		default:
			break;
		}
		return true;
	}
}
