/*
 * Plays the first courseware online. The play is refused while mobile-network play is off and
 * allowed once it is on. The media player's shadow is caught when the player is created, so the
 * test can fire its completion and then check the progress row the app writes and the percentage
 * that my academy shows. coursewares() builds the courseware list for course C1 and catalog K1,
 * and the download and note tests use it too.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A courseware played online from the chapter's list; its progress goes to the server. */
public class CoursewarePlayTest extends CourseTestCase {
	/**
	 * The create listener sets this to the shadow of the last MediaPlayer made, which is the play
	 * screen's player.
	 */
	private ShadowMediaPlayer player;

	@Test
	public void playOnlineAndUploadProgress() throws Exception {
		// The listener must be set before the play screen creates its player, or player stays
		// null.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
		V2CourseWareListActivity list = coursewares();
		ListView rows = (ListView) list.listView.getRefreshableView();

		ConfigPrefs.putStringLogged(app, "play_use2g", "N"); // not on the mobile network
		tapRow(rows, 0);
		tapDialogButton(R.id.three_button_vertical_two); // 在线播放
		assertEquals(list.getString(R.string.message_setting_not_allow_play),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.one_word_tips_text)).getText().toString());

		ConfigPrefs.putStringLogged(app, "play_use2g", "Y");
		tapRow(rows, 0);
		tapDialogButton(R.id.three_button_vertical_two);
		V2MediaPlayActivity play = next(list);
		TextView total = (TextView) play.findViewById(R.id.mediaplayer_totalTime);
		// Both conditions must hold: the duration is shown and the two catalog rows are loaded.
		waitUntil(() -> "00:00:02".equals(total.getText().toString()) && play.catalogList.getRowCount() == 2);

		player.invokeCompletionListener(); // played to the end
		waitUntil(() -> "Y".equals(new CountQuery(
				"select status from ZECoursewareSchedule where username=? and kid=? and finishpercent=?", "test", "W1",
				"100%").executeString()));
		// my academy: 30 of the class's 130 minutes studied
		ListView classes = Robolectric.buildActivity(MyAcademyActivity.class).setup().get().findViewById(R.id.lv_layout_main_myclass);
		waitUntil(() -> classes.getAdapter().getCount() == 1);
		// 30 of 130 minutes is about 23.1 percent, which shows as 23%.
		assertEquals("23%\n完成度", ((TextView) classes.getAdapter().getView(0, null, classes)
				.findViewById(R.id.tv_item_main_coachclass_progress)).getText().toString());
	}

	static V2CourseWareListActivity coursewares() throws Exception {
		V2CourseWareListActivity list = Robolectric.buildActivity(V2CourseWareListActivity.class, new Intent()
				.putExtra("courseId", "C1").putExtra("catalogId", "K1").putExtra("chapterName", "第一章")).setup().get();
		// The callers tap rows 0 to 2, so all three rows must be loaded before the list is
		// returned.
		waitUntil(() -> list.dataList.getRowCount() == 3);
		return list;
	}
}
