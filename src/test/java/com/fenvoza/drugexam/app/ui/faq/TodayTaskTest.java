/*
 * Walks the today-task flow. Home's 今日任务 button starts the task list, whose rows are laid out by
 * populateItems. The first task's point icon starts the point list for course C1, and its exercise
 * button is pressed twice: once to download the paper and once to begin answering. The third
 * task's course is not bought, so its point icon raises a dialog whose right button opens the
 * shop. Row indexes start at 1 because row 0 is the pull header.
 */
package com.fenvoza.drugexam.app.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.PaperScreens;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2PointActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ShopFatherActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2TodayTaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Home 今日任务 → the day's tasks (todayPlanDrug); a task's 考点 icon opens the points of its
 * course (planPointListDrug, YKPlanPointList), or the shop offer for a course not bought; a task's
 * paper is downloaded (downloadPaperDrug) and started.
 */
public class TodayTaskTest extends StandInTestCase {

	@Test
	public void todaysTasksOpenTheirPointsAndACourseNotBoughtOffersTheShop() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.hasNetwork = false; // as the login of a user who is no card user leaves it
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.home_todaytask_btn).performClick();
		// The start may come after posted work, so peek waits without consuming the intent that is
		// taken next.
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(V2TodayTaskListActivity.class.getName(), open.getComponent().getClassName());

		Activity tasks = Robolectric.buildActivity(V2TodayTaskListActivity.class, open).setup().get();
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tasks.findViewById(R.id.todaytask_pullListview)).getRefreshableView();
		// populateItems creates the child views, so getChildAt works without a real layout pass.
		shadowOf(list).populateItems();
		// the list's first row is the pull header; the first task follows it
		assertEquals("第一讲 药物与药学", ((TextView) list.getChildAt(1).findViewById(R.id.taskTitle)).getText().toString());
		list.getChildAt(1).findViewById(R.id.taskPoint).performClick();
		waitUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
		Intent points = shadowOf(tasks).getNextStartedActivity();
		assertEquals("C1", points.getStringExtra("courseId"));
		Activity pointList = Robolectric.buildActivity(V2PointActivity.class, points).setup().get();
		ListView rows = (ListView) pointList.findViewById(R.id.points_List);
		// The point list fills asynchronously; two points are expected for the course.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		shadowOf(rows).populateItems();
		assertEquals("药物的体内过程", ((TextView) rows.getChildAt(0).findViewById(R.id.point_name)).getText().toString());

		// the first task's paper: downloaded, then started
		new File(AppConstants.ROOT_DIR + "/paperRes/").mkdirs();
		// The first pass chooses the download and waits for the downloaded toast. The second
		// chooses begin answer, and its wait passes at once because that toast is still the
		// latest.
		for (String label : new String[] { "在线下载", app.getString(R.string.btn_begin_answer) }) {
			list.getChildAt(1).findViewById(R.id.task_exercise).performClick();
			PaperScreens.pressTop(label);
			waitUntil(() -> app.getString(R.string.message_downloaded).equals(ShadowToast.getTextOfLatestToast()));
		}
		// next returns the question screen started by the begin-answer choice.
		QuestionActivity exam = next(tasks);
		assertEquals("1.阿司匹林属于哪类药物？", ((TextView) exam.findViewById(R.id.question_title)).getText().toString());

		// the third task's course is not bought: 购买 opens the shop
		list.getChildAt(3).findViewById(R.id.taskPoint).performClick();
		assertEquals("您还没有购买该课程", ExamPointTest.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btright).performClick();
		// The dialog's right button is 购买 and starts the shop screen.
		assertTrue(next(tasks) instanceof V2ShopFatherActivity);
	}
}
