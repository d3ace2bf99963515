package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		AppContext.hasNetwork = false;
		main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
	}

	@Test
	public void homeShowsTheCountersAndCoursesFromTheServer() throws Exception {
		TextView examDays = main.findViewById(R.id.home_exam_day);
		waitUntil(() -> examDays.getText().toString().matches("\\d+天")
				&& visibleText(main.findViewById(R.id.homepageList)).contains("药学历年真题题库"));
		assertTrue(((TextView) main.findViewById(R.id.home_learn)).getText().toString().matches("\\d+天"));
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
		waitUntil(() -> visibleText(main.findViewById(R.id.coursePulllist)).contains("药物化学基础"));
		assertTrue(visibleText(main.findViewById(R.id.coursePulllist)).contains("药学专业知识（一）"));
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		ListView menu = main.findViewById(R.id.lv_fragment_menu_list);
		menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btleft).performClick();
		assertTrue(next(main) instanceof LoginActivity);
		assertTrue(main.isFinishing());
		assertFalse(ConfigPrefs.getBoolean2(app, "isOnlineLogin"));
		assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
	}
}
