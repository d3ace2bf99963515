package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.MyErrQuestionInfoActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Practice (J14, J15) and wrong questions (J16), through the screens as the app joins them. */
public class PracticeTest extends StandInTestCase {

	/** Runs the main looper until the condition holds, while the app's threads talk to the stand-in. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	/** The activity that from started, once it has started one, created as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void practisesAUnitAndReviewsTheRightAndWrongAnswers() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		V2ChapterExamListActivity chapters = Robolectric.buildActivity(V2ChapterExamListActivity.class,
				new Intent(app, V2ChapterExamListActivity.class).putExtra("title", "章节练习")).setup().get();
		waitFor(() -> chapters.chapterList.getRowCount() == 2);
		assertEquals("4", chapters.chapterList.getString(0, "count"));
		chapters.listView.getRefreshableView().performItemClick(null, 1, 0);

		V2UnitExamListActivity units = follow(chapters, V2UnitExamListActivity.class);
		waitFor(() -> units.cachedList.getRowCount() == 2);
		assertEquals("第一单元 药效学", units.cachedList.getString(0, "dy"));
		units.listView.getRefreshableView().performItemClick(null, 1, 0);

		V2QuestionActivity questions = follow(units, V2QuestionActivity.class);
		waitFor(() -> questions.currentQuestion != null);
		assertEquals("1.药物的治疗指数是指？", text(questions, R.id.question_title));
		questions.optionA.performClick();
		questions.findViewById(R.id.rl_layout_question_foot_five).performClick();
		assertEquals("2.激动药的特点是？", text(questions, R.id.question_title));
		questions.optionA.performClick();
		questions.findViewById(R.id.rl_layout_question_foot_five).performClick();
		assertEquals("已经是最后一道题！", ShadowToast.getTextOfLatestToast());
		questions.findViewById(R.id.rl_layout_question_foot_three).performClick();
		assertEquals("答案：B", text(questions, R.id.questions_current_ans));
		assertEquals("解析：激动药既能与受体结合（亲和力），又能激活受体（内在活性）。", text(questions, R.id.answer_Explain));
		questions.findViewById(R.id.rl_layout_question_foot_four).performClick();

		V2AnswerResultActitvity result = follow(questions, V2AnswerResultActitvity.class);
		waitFor(() -> result.data.getRowCount() == 1);
		assertEquals("答对的题(1)", result.rightCountView.getText().toString());
		assertEquals("答错的题(1)", result.wrongCountView.getText().toString());
		result.findViewById(R.id.wrongAnwerrl).performClick();
		waitFor(() -> result.data.getRowCount() == 1);
		assertEquals("2002", result.data.getString(0, "ID"));
		result.listView.getRefreshableView().performItemClick(null, 1, 0);

		V2PaperExplorerActivity review = follow(result, V2PaperExplorerActivity.class);
		assertEquals("答案：B", text(review, R.id.question_details_current_ans));
		assertEquals("解析：激动药既能与受体结合（亲和力），又能激活受体（内在活性）。",
				text(review, R.id.question_details_ans_explorer));
	}

	@Test
	public void randomPracticeSavesTheAnswersOnLeaving() throws Exception {
		signedIn("card", "", "", "");
		Intent start = new Intent(app, V2QuestionActivity.class).putExtra("PaperID", "0").putExtra("PaperName", "随机练习");
		Robolectric.buildActivity(V2QuestionActivity.class, start).setup();
		waitFor(() -> "暂无试题数据".equals(ShadowToast.getTextOfLatestToast()));

		signedIn("test", "101", "执业药师（药学）", "201");
		V2QuestionActivity questions = Robolectric.buildActivity(V2QuestionActivity.class, start).setup().get();
		waitFor(() -> questions.currentQuestion != null);
		assertEquals("进度：1/5", text(questions, R.id.questions_progress));
		questions.optionD.performClick();
		questions.findViewById(R.id.main_head_left).performClick();
		assertTrue(questions.hasPendingSave);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.question_save_quit).performClick();
		waitFor(() -> !questions.hasPendingSave);
		assertTrue(questions.isFinishing());
	}

	@Test
	public void wrongAnswersOfPracticeAreListedWithTheirDetail() throws Exception {
		signedIn("org", "102", "执业药师（中药学）", "202");
		Robolectric.buildActivity(V2MyWrongQuestionActivity.class).setup();
		waitFor(() -> "您没有错题信息".equals(ShadowToast.getTextOfLatestToast()));

		signedIn("test", "101", "执业药师（药学）", "201");
		ParamMap<String, String> save = new ParamMap<String, String>();
		save.put("command", "YKRandomAnswerSave");
		save.put("json", new JSONObject().put("username", "test").put("data",
				"[{\"questionid\":\"2003\",\"answer\":\"A\",\"rightanswer\":\"B\"}]").toString());
		NetworkUtil.postForm(app, AppConstants.MOBILE_URL, save);
		V2MyWrongQuestionActivity wrong = Robolectric.buildActivity(V2MyWrongQuestionActivity.class).setup().get();
		waitFor(() -> wrong.questionData != null && wrong.questionData.getRowCount() == 1);
		assertEquals("药物的血浆半衰期是指？", wrong.questionData.getString(0, "title"));
		assertEquals("第二单元 药动学", wrong.questionData.getString(0, "name"));
		wrong.wrongQuestionList.performItemClick(null, 1, 0);

		Activity info = follow(wrong, MyErrQuestionInfoActivity.class);
		waitFor(() -> text(info, R.id.textview_layout_my_errquestion_info_errcount).equals("1"));
		assertEquals("药物的血浆半衰期是指？", text(info, R.id.textview_layout_my_errquestion_info_xttg));
		assertEquals("B", text(info, R.id.textview_layout_my_errquestion_info_currentanswer));
		assertEquals("血浆半衰期指血浆药物浓度下降一半所需的时间。", text(info, R.id.textview_layout_my_errquestion_info_explorer));
	}
}
