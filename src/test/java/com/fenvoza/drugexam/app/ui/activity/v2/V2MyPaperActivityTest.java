/*
 * Drives the exam-paper flow from the My papers list to the review screen, one step after another.
 * The list loads three papers. A download is refused while the connectivity shadow reports no
 * network, then succeeds and unpacks the paper's text file under the paper resource folder. The
 * same row then opens the answer screen, where two questions get A and then B. Submitting through
 * the confirm dialog leads to the result screen and then the review screen. Each screen is taken
 * from the intent its predecessor started, so the steps only work in this order.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static com.fenvoza.drugexam.app.PaperScreens.clickPaper;
import static com.fenvoza.drugexam.app.PaperScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;
import com.fenvoza.drugexam.app.ui.activity.PaperResultActivity;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My papers, download the paper package, answer against the clock, submit, score, review. */
public class V2MyPaperActivityTest extends StandInTestCase {

	@Test
	public void downloadsAnswersSubmitsAndReviewsAPaper() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		// The paper resource folder is created before the screen starts, so it already exists when
		// the download writes under it.
		new File(AppConstants.ROOT_DIR + "/paperRes/").mkdirs();
		V2MyPaperActivity papers = Robolectric.buildActivity(V2MyPaperActivity.class).setup().get();
		ListView list = papers.findViewById(R.id.lv_layout_my_paper_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		// offline, the download is refused before anything is fetched
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real active network is kept so it can be put back; with null set as active, the app
		// sees no connection.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		clickPaper(list, "在线下载");
		assertEquals(app.getString(R.string.message_net_fail), ShadowToast.getTextOfLatestToast());

		// Online again, the same row's download runs; the wait ends on the downloaded toast, and
		// the file check proves the package was unpacked.
		shadowOf(network).setActiveNetworkInfo(online);
		clickPaper(list, "在线下载");
		waitUntil(() -> app.getString(R.string.message_downloaded).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(AppConstants.ROOT_DIR + "/paperRes/1002_1/1002.txt").exists());

		// Once the paper is on disk, the row's button reads begin answer instead of download.
		clickPaper(list, app.getString(R.string.btn_begin_answer));
		QuestionActivity exam = (QuestionActivity) next(papers);
		TextView title = exam.findViewById(R.id.question_title);
		assertEquals("1.片剂的崩解时限检查属于？", title.getText().toString());
		exam.findViewById(R.id.questions_checkAns1).performClick();
		// The footer control moves on between the two answers, so B lands on question 2, as the
		// review below confirms.
		exam.findViewById(R.id.rl_layout_question_foot_five).performClick();
		exam.findViewById(R.id.questions_checkAns2).performClick();
		// The clock text ends with the paper's total of 150 minutes; waiting on it lets the timer
		// tick before submitting.
		waitUntil(() -> text(exam, R.id.question_time).endsWith("min/150min"));

		exam.findViewById(R.id.rl_layout_question_foot_four).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认交卷吗？", ((TextView) confirm.findViewById(R.id.one_word_two_button_text)).getText().toString());
		// The left button confirms; the exam screen finishes itself, so the wait on isFinishing
		// comes before asking for the next screen.
		confirm.findViewById(R.id.one_word_two_button_btleft).performClick();
		waitUntil(exam::isFinishing);

		PaperResultActivity result = (PaperResultActivity) next(exam);
		// A is right on question 1 and B is wrong on question 2, which gives a score of 1, one
		// right and one wrong.
		assertEquals("1", text(result, R.id.question_result_score));
		assertEquals("1", text(result, R.id.question_result_right_sum));
		assertEquals("1", text(result, R.id.question_result_wrong_sum));

		result.findViewById(R.id.question_result_see_details).performClick();
		PaperExplorerActivity review = (PaperExplorerActivity) next(result);
		assertEquals("正确答案：A　您的答案：A", text(review, R.id.explorer_answer));
		// Opens the answer card, where child 1 is question 2; its review shows the wrong B against
		// the right A.
		review.findViewById(R.id.explorer_head_right).performClick();
		ViewGroup card = review.findViewById(R.id.explorer_list_layout);
		card.getChildAt(1).performClick();
		waitUntil(() -> text(review, R.id.explorer_answer).equals("正确答案：A　您的答案：B"));
	}
}
