/*
 * Follows a card user's first online login. Login leads to the exam-type list, and the choice made
 * there is saved to ConfigPrefs before that screen finishes. The details screen then checks its
 * fields before it starts the main screen. Clicking the title row with no type chosen and pressing
 * go with no name are both checked for their toasts, so the order of these steps matters.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvoza.drugexam.app.ui.activity.LoginActivityTest.login;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ExamTypeListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZKUserPerfectInformationActivityTest extends StandInTestCase {
	/** A card user's first online login: exam types, then the details screen with the card money, then main. */
	@Test
	public void aCardUserChoosesAnExamTypeThenGivesDetails() throws Exception {
		V2ExamTypeListActivity types = next(login("card", "123456", true));
		ListView list = types.findViewById(R.id.examTypeListView);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		types.findViewById(R.id.titleRl).performClick();
		assertEquals("请选择考试类型", ShadowToast.getTextOfLatestToast());
		// Position 1 picks the second type, which is saved as 102 and 执业药师（中药学） below.
		list.performItemClick(null, 1, 1);
		waitUntil(types::isFinishing);
		assertEquals("102", ConfigPrefs.getString2(app, "examtype"));
		assertEquals("执业药师（中药学）", ConfigPrefs.getString2(app, "examtypevalue"));

		ZKUserPerfectInformationActivity screen = next(types);
		// The card amount is found in all the visible text of the window rather than in a single
		// view id.
		assertTrue(visibleText(screen.getWindow().getDecorView()).contains("3.获赠50赠卡金额"));
		screen.findViewById(R.id.btn_layout_zk_user_per_info_go).performClick();
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_layout_zk_user_perfect_info_username)).setText("赵六");
		((EditText) screen.findViewById(R.id.et_layout_zk_user_perfect_info_email)).setText("zhao@example.com");
		((EditText) screen.findViewById(R.id.et_layout_zk_user_perfect_info_phone)).setText("13800000006");
		((Spinner) screen.findViewById(R.id.spinner_layout_zk_user_perfect_info_examtype)).setSelection(2);
		// Runs the tasks queued on the main looper, so the spinner's choice is handled before go
		// is pressed again.
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_layout_zk_user_per_info_go).performClick();
		waitUntil(screen::isFinishing);
		assertTrue(next(screen) instanceof DrugexamMainActivity);
	}
}
