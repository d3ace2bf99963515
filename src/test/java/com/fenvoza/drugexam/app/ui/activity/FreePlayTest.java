/*
 * Walks the free audition path. The catalog tree's first child opens the free list, which has one
 * courseware at click count 0; playing it starts the video, and going back to the list shows a
 * count of 1. The same tree is then checked inside the main screen after showSettingsContent.
 * Finally, a catalog with no data shows the no-data toast.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.dolit.media.player.widget.VideoView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.v2.V2FreePlayMediaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Free audition from the catalog tree to a free courseware played, its plays counted. */
public class FreePlayTest extends CourseTestCase {
	@Test
	public void playAFreeAudition() throws Exception {
		FreePlayActivity catalogs = Robolectric.buildActivity(FreePlayActivity.class).setup().get();
		// courseData is null until the catalogs have loaded.
		waitUntil(() -> catalogs.courseData != null && catalogs.courseData.getRowCount() == 2);
		catalogs.courseListView.expandGroup(0);
		// Flat position 1 is the first child of the expanded group 0.
		catalogs.courseListView.performItemClick(catalogs.courseListView, 1, 0); // 执业药师（药学）
		FreePlayChildActivity free = next(catalogs);
		waitUntil(() -> free.listData.getRowCount() == 1);
		assertEquals("0", free.listData.getString(0, "clickcount"));

		free.courseListView.performItemClick(free.courseListView, 0, 0);
		V2FreePlayMediaPlayerActivity play = next(free);
		TextView title = (TextView) play.findViewById(R.id.tv_layout_freeplay_child_title);
		assertEquals("第二讲 药物的体内过程", title.getText().toString());
		VideoView video = (VideoView) play.findViewById(R.id.mvideoView);
		waitUntil(() -> video.isPlaying());
		free.findViewById(R.id.tv_layout_freeplay_child_title_one).performClick(); // the list again
		// The count is read again from listData, so 1 appears only after the list has reloaded on
		// the return.
		waitUntil(() -> "1".equals(free.listData.getString(0, "clickcount")));

		// the main screen hosts the same tree in a fragment (showSettingsContent)
		AppContext.hasNetwork = false; // the home page first, as for a user who is not a card user
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		waitUntil(() -> visibleText(main.findViewById(R.id.homepageList)).contains("药学历年真题题库"));
		main.showSettingsContent();
		// The tree belongs to the content that showSettingsContent puts in place, so it is looked
		// up on every round and may be null at first.
		waitUntil(() -> {
			ExpandableListView tree = (ExpandableListView) main.findViewById(R.id.lv_layout_free_father);
			return tree != null && tree.getExpandableListAdapter() != null
					&& tree.getExpandableListAdapter().getGroupCount() == 2;
		});

		// Opened directly with a catalog code for which the screen finds no data.
		Robolectric.buildActivity(FreePlayChildActivity.class,
				new Intent().putExtra("INNERCODE", "00020001").putExtra("TITLE", "药学职称（初级）")).setup();
		waitUntil(() -> "对不起，暂时没有该数据！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
