/*
 * Drives the self-test screen through a whole session: it signs in, tries to make a paper with no
 * chapters, picks an exam type and two chapters through SubjectTreeActivity, and makes and
 * downloads a three-question paper. It then opens that paper in AnswerActivity and starts it. Each
 * step waits on a toast, dialog or adapter, because requests finish on other threads. The last
 * part checks that a retry queued after a failed load never runs once the screen is destroyed.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static com.fenvoza.drugexam.app.PaperScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** A self-test paper of chosen chapters, listed, downloaded and started. */
public class SelfTestActivityTest extends StandInTestCase {

	@Test
	public void makesASelfTestOfTheChosenChaptersAndStartsIt() throws Exception {
		// The sign-in has to come before the screen is built, because the screen reads the
		// signed-in user when it starts.
		signedIn("test", "101", "执业药师（药学）", "201");
		new File(AppConstants.ROOT_DIR + "/paperRes/").mkdirs();
		// setup() takes the activity through create, start and resume, so its first requests are
		// already running when the clicks below happen.
		SelfTestActivity selfTest = Robolectric.buildActivity(SelfTestActivity.class).setup().get();
		// 我的自测 visited first: the new paper is still listed after making it
		ViewGroup segments = selfTest.findViewById(R.id.segment_control);
		segments.getChildAt(1).performClick();
		// This toast is the list's empty result, so it confirms that the tab finished its first
		// load before the test switches back.
		waitUntil(() -> "您没有试卷信息".equals(ShadowToast.getTextOfLatestToast()));
		segments.getChildAt(0).performClick();

		// no chapter chosen: the stand-in refuses, and no paper is made
		selfTest.findViewById(R.id.layout_make_selftest_btn).performClick();
		waitUntil(() -> "组卷失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The failure is read from the toast, and the missing dialog shows that the success path
		// never ran.
		assertNull(ShadowDialog.getLatestDialog());

		selfTest.findViewById(R.id.relativelayout_layout_make_selttest_examtype).performClick();
		ListView tags = selfTest.tagView.findViewById(R.id.tag_list);
		// The exam types arrive asynchronously, so the list has no adapter until the response is
		// bound.
		waitUntil(() -> tags.getAdapter() != null);
		tags.performItemClick(null, 0, 0);
		selfTest.tagView.findViewById(R.id.tag_true).performClick();
		// Confirming the tag starts SubjectTreeActivity for a result, and the intent it queues is
		// the one the chapter screen is built from.
		waitUntil(() -> shadowOf(selfTest).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(selfTest).getNextStartedActivityForResult().intent;
		SubjectTreeActivity chapters = Robolectric.buildActivity(SubjectTreeActivity.class, pick).setup().get();
		ListView tree = chapters.findViewById(R.id.avdsearchtreeLevelListView);
		tree.performItemClick(null, 0, 0);
		tree.performItemClick(null, 1, 0);
		chapters.findViewById(R.id.ok_home_avdsearch_btn).performClick();
		// Robolectric does not send one activity's result back to another, so the chapter screen's
		// result code and intent are handed over by hand.
		shadowOf(selfTest).receiveResult(pick, shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
		// Two rows were clicked in the tree, so the summary counts two chapters.
		assertEquals("已选2章节", text(selfTest, R.id.textView_layout_make_selftest_discipline));

		((EditText) selfTest.findViewById(R.id.et_layout_make_selftest_papername)).setText("第一次自测");
		((EditText) selfTest.findViewById(R.id.et_layout_make_selftest_makequecount)).setText("3");
		((EditText) selfTest.findViewById(R.id.et_layout_make_selftest_makequetime)).setText("30");
		selfTest.findViewById(R.id.layout_make_selftest_btn).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog made = ShadowDialog.getLatestDialog();
		assertEquals("组卷成功,请去我的自组卷列表页进行学习!",
				((TextView) made.findViewById(R.id.one_word_two_button_text)).getText().toString());
		// The left button of the success dialog has to be pressed for the list below to be
		// reloaded and checked.
		made.findViewById(R.id.one_word_two_button_btleft).performClick();

		ListView papers = selfTest.findViewById(R.id.selftest_listview);
		// The list reaches three rows once it includes the new paper, with the footer as the last
		// row at position 2.
		waitUntil(() -> papers.getAdapter().getCount() == 3);
		// the 加载更多 footer is no paper to open
		papers.performItemClick(papers.getAdapter().getView(2, null, papers), 2, 0);
		papers.performItemClick(papers.getAdapter().getView(1, null, papers), 1, 0);
		// If the footer click had started an activity, that activity would be taken here instead
		// of the paper, and the cast or the title check would fail.
		AnswerActivity paper = (AnswerActivity) next(selfTest);
		assertEquals("第一次自测", text(paper, R.id.answer_head_title));
		assertEquals("试卷尚未下载", text(paper, R.id.answer_info));
		TextView download = ShadowDialog.getLatestDialog().findViewById(R.id.three_button_vertical_one);
		assertEquals("在线下载", download.getText().toString());
		download.performClick();
		// The info line changes to the 共… form only after the download completes, so the wait
		// stops on its first character.
		waitUntil(() -> text(paper, R.id.answer_info).startsWith("共"));
		// The 3 and 30 are the count and time typed into the form, so they come back through the
		// server and the download.
		assertEquals("共3题，限时30分钟", text(paper, R.id.answer_info));
		// After the download, the same first button of the new dialog starts the paper rather than
		// downloading it.
		TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.three_button_vertical_one);
		start.performClick();
		assertEquals(QuestionActivity.class.getName(), shadowOf(paper).getNextStartedActivity().getComponent().getClassName());

		// the exam types fail to load, then the header's back leaves: no retry runs after the screen is gone
		AppConstants.setServer("http://127.0.0.1:1/");
		// Port 1 on localhost refuses connections, so the exam-type request fails quickly.
		ActivityController<SelfTestActivity> left = Robolectric.buildActivity(SelfTestActivity.class).setup();
		left.get().findViewById(R.id.relativelayout_layout_make_selttest_examtype).performClick();
		waitUntil(() -> left.get().handler.hasMessages(7)); // MSG_RETRY_LIST, due in 10 s
		left.get().findViewById(R.id.activty_main_head_left).performClick();
		left.pause().stop().destroy();
		// The toast count is saved before time is moved forward, so any toast from a late retry
		// would raise it.
		int shown = ShadowToast.shownToastCount();
		// Eleven seconds passes the ten-second delay of the queued retry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// The real sleep lets any background thread finish, and the idle that follows runs
		// whatever it posted to the main looper.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
