package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvoza.drugexam.app.ui.activity.LoginActivityTest.login;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZKUserPerfectInformationActivityTest extends StandInTestCase {
	@Test
	public void aCardUserGivesDetailsAndAnEmptyFieldIsRefused() throws Exception {
		ZKUserPerfectInformationActivity screen = next(login("gift", "123456", true));
		screen.findViewById(R.id.btn_layout_zk_user_per_info_go).performClick();
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_layout_zk_user_perfect_info_username)).setText("赵六");
		((EditText) screen.findViewById(R.id.et_layout_zk_user_perfect_info_email)).setText("zhao@example.com");
		((EditText) screen.findViewById(R.id.et_layout_zk_user_perfect_info_phone)).setText("13800000006");
		((Spinner) screen.findViewById(R.id.spinner_layout_zk_user_perfect_info_examtype)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_layout_zk_user_per_info_go).performClick();
		waitUntil(screen::isFinishing);
		assertTrue(next(screen) instanceof DrugexamMainActivity);
	}
}
