/*
 * Tests the main screen signed in as test with class 201. It checks the home counters and course
 * lists filled from the StubServer, the unread counts in the side menu, each home button starting
 * its screen, and logout returning to login. openMain builds a fresh main activity before each
 * test, after setting AppContext.hasNetwork to false.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DrugexamMainActivityTest extends StandInTestCase {
	private DrugexamMainActivity main;

	@Before
	public void openMain() {
		signedIn("test", "101", "执业药师（药学）", "201");
		// A static flag, set before the activity is built so that its creation already reads
		// false.
		AppContext.hasNetwork = false;
		main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
	}

	@Test
	public void homeShowsTheCountersAndCoursesFromTheServer() throws Exception {
		TextView examDays = main.findViewById(R.id.home_exam_day);
		// Both parts must hold together: the days counter shows digits followed by 天, and the home
		// list has loaded its titles.
		waitUntil(() -> examDays.getText().toString().matches("\\d+天")
				&& visibleText(main.findViewById(R.id.homepageList)).contains("药学历年真题题库"));
		assertTrue(((TextView) main.findViewById(R.id.home_learn)).getText().toString().matches("\\d+天"));
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
		waitUntil(() -> visibleText(main.findViewById(R.id.coursePulllist)).contains("药物化学基础"));
		assertTrue(visibleText(main.findViewById(R.id.coursePulllist)).contains("药学专业知识（一）"));
	}

	@Test
	public void theMenuShowsTheUnreadMessageCounts() throws Exception {
		ListView menu = main.findViewById(R.id.lv_fragment_menu_list);
		main.showMenu();
		// Row 3 is read only once the menu has more than three rows. visibleText ends each line
		// with a newline, so "1\n" matches a line ending in 1, such as the count shown on that
		// row.
		waitUntil(() -> menu.getChildCount() > 3 && visibleText(menu.getChildAt(3)).contains("1\n"));
		assertTrue(visibleText(menu.getChildAt(3)).contains("我的班级"));
		assertTrue(visibleText(menu.getChildAt(1)).contains("2\n"));
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		// buttons and screens are parallel arrays: the button at index i must start the screen
		// named at index i.
		int[] buttons = { R.id.rl_buycourse, R.id.rl_buypaper, R.id.randomExecrl, R.id.testpracrl, R.id.testchaprl,
				R.id.mywrongrl, R.id.textPointll, R.id.startExam, R.id.freeAudition };
		String[] screens = { "ShopFatherActivity", "V2BuyQuestionPackageActivity", "V2QuestionActivity",
				"V2MyPaperActivity", "V2ChapterExamListActivity", "V2MyWrongQuestionActivity", "V2WebViewActivity",
				"StartExamActivity", "FreePlayActivity" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Matching on a dot plus the simple name ignores the package but rejects longer names,
			// so V2MyPaperActivity does not match MyPaperActivity. A button that starts nothing
			// fails here with a NullPointerException.
			assertTrue(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
		}
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		ListView menu = main.findViewById(R.id.lv_fragment_menu_list);
		// Logout is the last row of the menu adapter.
		menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The left button confirms the logout.
		dialog.findViewById(R.id.one_word_two_button_btleft).performClick();
		assertTrue(next(main) instanceof LoginActivity);
		assertTrue(main.isFinishing());
		assertFalse(ConfigPrefs.getBoolean2(app, "isOnlineLogin"));
		assertFalse(dialog.isShowing());
	}
}
