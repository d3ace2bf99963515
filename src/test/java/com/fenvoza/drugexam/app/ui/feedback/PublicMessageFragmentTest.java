/*
 * Opens the announcement list through showExamContent and opens the newest one in
 * MessageDetailActivity. Its readflag must become 1 both in the local zemessage table and in the
 * reloaded list. With the server set to an unreachable loopback port, opening the older one must
 * leave its flag at 0.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Announcements from the menu, read in the detail screen and marked read. */
public class PublicMessageFragmentTest extends MainMenuTestCase {

	/**
	 * Reads the flag straight from the local database by message id, as one value in a string.
	 */
	private static String readFlag(String id) {
		return new CountQuery("select readflag from zemessage where id=?", id).executeString();
	}

	private static ListView list(DrugexamMainActivity activity) {
		return (ListView) activity.findViewById(R.id.message_list_listview);
	}

	/**
	 * Plays the screen switch by hand: the main screen is paused, and the started intent is taken
	 * and built into the detail activity. The detail's background work is waited out, then the
	 * detail is torn down and the main screen resumed so it can reload its list.
	 */
	private void open(DrugexamMainActivity activity, int position) throws InterruptedException {
		main.pause();
		shadowOf(list(activity)).performItemClick(position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<MessageDetailActivity> detail = Robolectric.buildActivity(MessageDetailActivity.class, intent)
				.setup();
		waitForAppThreads();
		detail.pause().stop().destroy();
		main.resume();
	}

	@Test
	public void announcementOpenedIsMarkedReadAndStaysUnreadWhenTheServerCannotBeReached() throws Exception {
		DrugexamMainActivity activity = openMain();
		activity.showExamContent();
		waitUntil(() -> list(activity) != null && list(activity).getCount() == 2);
		DataRow newest = (DataRow) list(activity).getItemAtPosition(0);
		assertEquals("新课程上线", newest.getString("title"));
		assertEquals("0", newest.getString("readflag"));

		open(activity, 0);
		assertEquals("1", readFlag("M2"));
		waitUntil(() -> AppContext.selectedIndex == 1);
		assertEquals("1", ((DataRow) list(activity).getItemAtPosition(0)).getString("readflag"));

		AppConstants.setServer("http://127.0.0.1:1/");
		open(activity, 1);
		assertEquals("0", readFlag("M1"));
	}
}
