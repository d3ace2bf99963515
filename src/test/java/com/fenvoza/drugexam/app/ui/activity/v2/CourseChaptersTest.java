package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A class's schedule, a course's chapters and a chapter's coursewares. */
public class CourseChaptersTest extends CourseTestCase {
	@Test
	public void scheduleThenChaptersThenCoursewares() throws Exception {
		V2CoachClassScheduleActivity schedule = Robolectric.buildActivity(V2CoachClassScheduleActivity.class,
				new Intent().putExtra("FID", "201").putExtra("headerTitle", "2025药学精讲班")).setup().get();
		TextView total = (TextView) schedule.findViewById(R.id.tv_layout_v2_coachclass_schedule_allcoursetime);
		waitUntil(() -> total.getText().length() > 0);
		assertEquals("课程总时长:\n2.2小时", total.getText().toString());
		// a class not bought: the server refuses its schedule, and the loading still ends
		V2CoachClassScheduleActivity refused = Robolectric.buildActivity(V2CoachClassScheduleActivity.class,
				new Intent().putExtra("FID", "299").putExtra("headerTitle", "未购买的班")).setup().get();
		waitUntil(() -> !refused.loadingDialog.isShowing());
		assertEquals("获取信息失败，请稍后重试！", ShadowToast.getTextOfLatestToast());

		// the home screen's course list opens the chapters of a course (CourseItemClickListener)
		V2CourseChapterListActivity chapters = chapters("C1");
		waitUntil(() -> chapters.chapters.getRowCount() == 2);
		chapters.chapterList.performItemClick(null, 1, 0);
		V2CourseWareListActivity coursewares = next(chapters);
		waitUntil(() -> coursewares.dataList.getRowCount() == 3);
		assertEquals("第一讲 药物与药学", coursewares.dataList.getString(0, "name"));

		// after a local login the chapters stored above open the same coursewares
		ConfigPrefs.putStringLogged(chapters, "logintype", "local");
		V2CourseChapterListActivity stored = chapters("C1");
		assertEquals(2, stored.chapters.getRowCount());
		stored.chapterList.performItemClick(null, 1, 0);
		assertEquals(coursewares.getIntent().getStringExtra("catalogId"), next(stored).getIntent().getStringExtra("catalogId"));
		ConfigPrefs.putStringLogged(chapters, "logintype", "online");

		chapters("C3"); // a course the user has not bought: the server refuses it
		waitUntil(() -> chapters.getString(R.string.msg_network).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static V2CourseChapterListActivity chapters(String courseId) {
		return Robolectric.buildActivity(V2CourseChapterListActivity.class,
				new Intent().putExtra("title", "课程").putExtra("courseId", courseId)).setup().get();
	}
}
