package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import static com.fenvoza.drugexam.app.ui.activity.LoginActivityTest.login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class V2ExamTypeListActivityTest extends StandInTestCase {
	@Test
	public void aCardUserChoosesAnExamTypeAndReachesMain() throws Exception {
		V2ExamTypeListActivity screen = next(login("card", "123456", true));
		ListView list = screen.findViewById(R.id.examTypeListView);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		screen.findViewById(R.id.titleRl).performClick();
		assertEquals("请选择考试类型", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 1);
		waitUntil(screen::isFinishing);
		assertTrue(next(screen) instanceof DrugexamMainActivity);
		assertEquals("102", ConfigPrefs.getString2(app, "examtype"));
		assertEquals("执业药师（中药学）", ConfigPrefs.getString2(app, "examtypevalue"));
	}
}
