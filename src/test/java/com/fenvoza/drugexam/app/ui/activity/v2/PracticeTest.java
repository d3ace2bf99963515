/*
 * Drives practice from the home screen, starting with a chapter, then one of its units, then the
 * questions and their result. It also covers random practice saved on leaving, and the
 * wrong-question list. App threads open the screens, so started waits for the next started
 * activity before taking it, and every later screen is reached that way. The wrong-question test
 * signs in as another user on the same home screen and adds a wrong answer by posting straight to
 * MOBILE_URL.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Practice and wrong questions, from the home screen, against the stand-in. */
public class PracticeTest extends StandInTestCase {
	/**
	 * A new home screen is built before each test, and every test starts its first screen from it.
	 */
	private DrugexamMainActivity main;

	@Before
	public void openHome() {
		signedIn("test", "101", "执业药师（药学）", "201");
		// Set before the screen is built, so the home screen starts with no network.
		AppContext.hasNetwork = false;
		main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
	}

	/** The screen that from starts, once the app's threads have started it. */
	static <T extends Activity> T started(Activity from) throws Exception {
		// Without this wait, next could run before the app's thread has started the screen and
		// find nothing.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void practisesAUnitAndReviewsTheRightAndWrongAnswers() throws Exception {
		main.findViewById(R.id.testchaprl).performClick();
		V2ChapterExamListActivity chapters = started(main);
		waitUntil(() -> chapters.chapterList.getRowCount() == 2);
		assertEquals("4", chapters.chapterList.getString(0, "count"));
		// Position 1 is the first chapter, past the pull list's header row.
		chapters.listView.getRefreshableView().performItemClick(null, 1, 0);

		V2UnitExamListActivity units = started(chapters);
		waitUntil(() -> units.cachedList.getRowCount() == 2);
		assertEquals("第一单元 药效学", units.cachedList.getString(0, "dy"));
		units.listView.getRefreshableView().performItemClick(null, 1, 0);

		V2QuestionActivity questions = started(units);
		waitUntil(() -> questions.currentQuestion != null);
		assertEquals("1.药物的治疗指数是指？", text(questions, R.id.question_title));
		questions.optionA.performClick();
		// foot_five moves forward and foot_one moves back, as the titles checked around them show.
		questions.findViewById(R.id.rl_layout_question_foot_five).performClick();
		assertEquals("2.激动药的特点是？", text(questions, R.id.question_title));
		questions.optionA.performClick();
		questions.findViewById(R.id.rl_layout_question_foot_one).performClick();
		assertEquals("1.药物的治疗指数是指？", text(questions, R.id.question_title));
		questions.findViewById(R.id.rl_layout_question_foot_five).performClick();
		// Two forward taps from question 1: the first reaches question 2, and the second finds no
		// more questions and shows the toast.
		questions.findViewById(R.id.rl_layout_question_foot_five).performClick();
		assertEquals("已经是最后一道题！", ShadowToast.getTextOfLatestToast());
		questions.findViewById(R.id.rl_layout_question_foot_three).performClick();
		// Question 2's answer is B, so with A chosen for both questions the result below counts
		// one right and one wrong, and the wrong one is 2002.
		assertEquals("答案：B", text(questions, R.id.questions_current_ans));
		assertEquals("解析：激动药既能与受体结合（亲和力），又能激活受体（内在活性）。", text(questions, R.id.answer_Explain));
		questions.findViewById(R.id.rl_layout_question_foot_four).performClick();

		V2AnswerResultActitvity result = started(questions);
		// At first the list holds the right answers, which is one row.
		waitUntil(() -> result.data.getRowCount() == 1);
		assertEquals("答对的题(1)", result.rightCountView.getText().toString());
		assertEquals("答错的题(1)", result.wrongCountView.getText().toString());
		// Switches the list to the wrong answers, which again is one row, question 2002.
		result.findViewById(R.id.wrongAnwerrl).performClick();
		waitUntil(() -> result.data.getRowCount() == 1);
		assertEquals("2002", result.data.getString(0, "ID"));
		result.listView.getRefreshableView().performItemClick(null, 1, 0);

		V2PaperExplorerActivity review = started(result);
		assertEquals("答案：B", text(review, R.id.question_details_current_ans));
		assertEquals("解析：激动药既能与受体结合（亲和力），又能激活受体（内在活性）。",
				text(review, R.id.question_details_ans_explorer));
	}

	@Test
	public void randomPracticeSavesTheAnswersOnLeaving() throws Exception {
		main.findViewById(R.id.randomExecrl).performClick();
		V2QuestionActivity questions = started(main);
		waitUntil(() -> questions.currentQuestion != null);
		assertEquals("随机练习", text(questions, R.id.main_head_center));
		assertEquals("进度：1/5", text(questions, R.id.questions_progress));
		questions.findViewById(R.id.rl_layout_question_foot_one).performClick();
		assertEquals("已经是第一道题！", ShadowToast.getTextOfLatestToast());
		// An answer is given so that leaving has something to save.
		questions.optionD.performClick();
		questions.findViewById(R.id.main_head_left).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.question_save_quit).performClick();
		// hasPendingSave clears once the answers are written, and only then is the screen checked
		// as finishing.
		waitUntil(() -> !questions.hasPendingSave);
		assertTrue(questions.isFinishing());
	}

	@Test
	public void wrongAnswersOfPracticeAreListedWithTheirDetail() throws Exception {
		// A second user with another exam type and no wrong answers yet. The home screen built in
		// openHome is reused for this user.
		signedIn("org", "102", "执业药师（中药学）", "202");
		main.findViewById(R.id.mywrongrl).performClick();
		started(main);
		waitUntil(() -> "您没有错题信息".equals(ShadowToast.getTextOfLatestToast()));

		// Stores answer B against right answer A for question 2006, which makes it a wrong answer
		// for org.
		ParamMap<String, String> save = new ParamMap<String, String>();
		save.put("command", "YKRandomAnswerSave");
		save.put("json", new JSONObject().put("username", "org").put("data",
				"[{\"questionid\":\"2006\",\"answer\":\"B\",\"rightanswer\":\"A\"}]").toString());
		NetworkUtil.postForm(app, AppConstants.MOBILE_URL, save);
		main.findViewById(R.id.mywrongrl).performClick();
		V2MyWrongQuestionActivity wrong = started(main);
		waitUntil(() -> wrong.questionData != null && wrong.questionData.getRowCount() == 1);
		assertEquals("中药的四气是指？", wrong.questionData.getString(0, "title"));
		assertEquals("第一单元 中药的性能", wrong.questionData.getString(0, "name"));
		wrong.wrongQuestionList.performItemClick(null, 1, 0);

		Activity info = started(wrong);
		// Waiting on the count lets the detail load before the other fields are read.
		waitUntil(() -> text(info, R.id.textview_layout_my_errquestion_info_errcount).equals("1"));
		assertEquals("中药的四气是指？", text(info, R.id.textview_layout_my_errquestion_info_xttg));
		assertEquals("A", text(info, R.id.textview_layout_my_errquestion_info_currentanswer));
		assertEquals("四气即寒、热、温、凉四种药性。", text(info, R.id.textview_layout_my_errquestion_info_explorer));
	}
}
