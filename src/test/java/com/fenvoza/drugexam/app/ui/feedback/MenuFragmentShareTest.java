/*
 * Runs the share row of a freshly placed MenuFragment twice on one main activity. The first run
 * goes to the configured server, and the error toast must not be the latest. The second goes to a
 * loopback port where nothing is expected to answer, and that toast must appear with the progress
 * dialog closed.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu's 分享 row asks the server for the share text (ShareLink) and opens the share board
 * (the Umeng stand-in shows none). This is the old menu of the same host, which the app no longer
 * puts in place, so the test puts it where the host keeps its menu.
 */
public class MenuFragmentShareTest extends StandInTestCase {

	/**
	 * Each call puts a new MenuFragment in layout_menu, and commitNow makes its view exist at
	 * once, so the list can be clicked right away.
	 */
	static MenuFragment share(DrugexamMainActivity main) throws Exception {
		MenuFragment menu = new MenuFragment();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.layout_menu, menu).commitNow();
		ListView rows = (ListView) menu.getView().findViewById(R.id.lv_fragment_menu_list);
		// online menu without the two book rows: row 9 is 分享
		rows.performItemClick(rows.getChildAt(9), 9, 9);
		waitUntil(() -> !menu.progressDialog.isShowing());
		return menu;
	}

	@Test
	public void shareAsksTheServerForTheLinkAndSaysSoWhenItCannot() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.hasNetwork = false; // as the login of a user who is no card user leaves it
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		share(main);
		// If no toast was shown at all, the latest text is null, which also passes.
		assertNotEquals("获取数据出错", ShadowToast.getTextOfLatestToast());

		AppConstants.setServer("http://127.0.0.1:1/");
		MenuFragment menu = share(main);
		waitUntil(() -> "获取数据出错".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(menu.progressDialog.isShowing());
	}
}
