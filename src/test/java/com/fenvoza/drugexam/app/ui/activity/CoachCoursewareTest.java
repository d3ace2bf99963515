/*
 * Follows the v1 schedule into the courseware page. My academy is opened first only so courses and
 * chapters get synced. The schedule's course tab then lists the tree, and its first chapter opens
 * CoursewareActivity. In handout mode an item shows the materials view; in mode 1 with a local
 * login, an item that was not downloaded is refused with a toast.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The v1 class schedule's course tree opens a chapter's courseware page with its three modes. */
public class CoachCoursewareTest extends CourseTestCase {
	@Test
	public void courseTreeOpensTheCoursewarePage() throws Exception {
		MyAcademyActivity academy = Robolectric.buildActivity(MyAcademyActivity.class).setup().get();
		waitUntil(() -> academy.classAdapter.getCount() == 1); // courses and chapters synced

		CoachClassScheduleActivity schedule = Robolectric.buildActivity(CoachClassScheduleActivity.class,
				new Intent().putExtra("FID", "201").putExtra("headerTitle", "2025药学精讲班")).setup().get();
		// groupNames stays null until the schedule's data arrives, hence the null check before
		// size.
		waitUntil(() -> schedule.groupNames != null && schedule.groupNames.size() == 2);
		schedule.findViewById(R.id.rl_tv_coachclass_schedule_foot_right).performClick(); // 课程
		// The course tab shows a progress dialog while it loads; the tree is used only once that
		// dialog is gone.
		waitUntil(() -> !schedule.progressDialog.isShowing());
		schedule.progressList.expandGroup(0);
		// With group 0 expanded, flat position 0 is the group row and position 1 is its first
		// child, the chapter.
		schedule.progressList.performItemClick(schedule.progressList, 1, 0);
		CoursewareActivity page = next(schedule);
		ListView list = (ListView) page.findViewById(R.id.lv_layout_courseware);
		waitUntil(() -> page.adapter != null && page.adapter.getCount() == 3);

		page.findViewById(R.id.rb_courseware_mode_three).performClick(); // 讲义
		waitUntil(() -> page.mode == 3 && page.adapter.getCount() == 3);
		list.performItemClick(list, 0, 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.class_list_hide_materials_view).getVisibility());

		// The login type is switched to local before the mode changes, so the mode 1 list below is
		// used as offline.
		ConfigPrefs.putStringLogged(app, "logintype", "local");
		page.findViewById(R.id.rb_courseware_mode_one).performClick();
		waitUntil(() -> page.mode == 1 && list.getVisibility() == View.VISIBLE);
		list.performItemClick(list, 0, 0); // not downloaded: nothing to play offline
		assertEquals(page.getString(R.string.message_courseware_local_dn), ShadowToast.getTextOfLatestToast());
	}
}
