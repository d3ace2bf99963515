/*
 * Checks the entrance-exam free-paper list for two signed-in users in turn. A user with no exam
 * type gets a toast and a hidden list. A user with one gets three rows, downloads a paper and
 * opens QuestionActivity at the first of its two questions.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static com.fenvoza.drugexam.app.PaperScreens.clickPaper;
import static com.fenvoza.drugexam.app.PaperScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The entrance exam lists the free papers of the user's exam type, downloads one and starts it. */
public class StartExamActivityTest extends StandInTestCase {

	@Test
	public void listsTheFreePaperOfTheExamTypeAndStartsIt() throws Exception {
		// a user who has chosen no exam type has no free paper
		signedIn("card", "", "", "");
		StartExamActivity none = Robolectric.buildActivity(StartExamActivity.class).setup().get();
		waitUntil(() -> "您没有试卷信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, none.findViewById(R.id.lv_layout_my_paper_list).getVisibility());

		signedIn("test", "101", "执业药师（药学）", "201");
		// Creates the paperRes folder under AppConstants.ROOT_DIR so the downloaded paper has
		// somewhere to be written.
		new File(AppConstants.ROOT_DIR + "/paperRes/").mkdirs();
		StartExamActivity exams = Robolectric.buildActivity(StartExamActivity.class).setup().get();
		ListView list = exams.findViewById(R.id.lv_layout_my_paper_list);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		clickPaper(list, "在线下载");
		// The download finishes on another thread. The downloaded toast is the sign it is done and
		// the begin button can be pressed.
		waitUntil(() -> app.getString(R.string.message_downloaded).equals(ShadowToast.getTextOfLatestToast()));
		clickPaper(list, app.getString(R.string.btn_begin_answer));
		QuestionActivity exam = (QuestionActivity) next(exams);
		assertEquals("2025入学摸底测试", text(exam, R.id.another_main_head_center));
		assertEquals("进度：1/2", text(exam, R.id.question_progress));
	}
}
