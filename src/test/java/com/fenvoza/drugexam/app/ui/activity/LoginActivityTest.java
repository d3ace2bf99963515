/*
 * Tests login and registration against the StubServer. The static login builds a login screen,
 * types in an account and waits until the app either starts a screen or shows a toast; each test
 * then reads which of the two happened. The cases are: online logins reaching the main screen or
 * the exam type list, a wrong password showing the server's message, local login and the
 * saved-account chooser using a stored member row, and a registration whose new account fills the
 * login screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ExamTypeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTestCase {
	/** The login screen, the account typed in and online or local login pressed, once the app has answered. */
	public static LoginActivity login(String userName, String password, boolean online) throws Exception {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.username)).setText(userName);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		// Counting toasts first means the wait ends only on a new toast, not on one left by an
		// earlier step of the same test.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(online ? R.id.login_online_btn : R.id.login_local_btn).performClick();
		// peek leaves the started intent in place for the caller's next.
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
		return screen;
	}

	@Test
	public void onlineLoginReachesMainOrExamTypeAndStoresTheUser() throws Exception {
		assertTrue(next(login("test", "123456", true)) instanceof DrugexamMainActivity);
		// The online login stores the exam type from the server in preferences and adds the user
		// to ZEMember.
		assertEquals("101", ConfigPrefs.getString2(app, "examtype"));
		assertEquals(1, new CountQuery("select count(*) from ZEMember where username=?", "test").executeInt());
		// The account card reaches the exam type list instead of the main screen.
		assertTrue(next(login("card", "123456", true)) instanceof V2ExamTypeListActivity);
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		Activity screen = login("test", "654321", true);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// Nothing was started, so the app stays on the login screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void offlineLoginAndTheSavedAccountChooserUseTheStoredUser() throws Exception {
		// A member row like the one a stored login leaves: class 201, branch 0001, and the
		// password encrypted with a key string.
		new CountQuery("insert into ZEMember(username,password,classid,BranchInnercode,prop2,prop3,modifytime) values(?,?,?,?,?,?,?)",
				"test", CryptoHelper.encryptString("190T)+bi26q)v9|@e[c4JVx$", "123456"), "201", "0001", "N", "N",
				"2025-01-01 00:00:00").executeNoQuery();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The field is emptied so that only the chooser can fill it.
		screen.usernameInput.setText("");
		screen.findViewById(R.id.MoreBtn).performClick();
		// Choosing row 0 of the chooser fills both fields, with the password decrypted back to
		// 123456.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("test", screen.usernameInput.getText().toString());
		assertEquals("123456", screen.passwordInput.getText().toString());
		// A local login with a password other than the stored one fails with message_login_fail.
		login("test", "000000", false);
		assertEquals(app.getText(R.string.message_login_fail), ShadowToast.getTextOfLatestToast());
		ConfigPrefs.putStringLogged(app, "examtypevalue", "执业药师（药学）");
		assertTrue(next(login("test", "123456", false)) instanceof DrugexamMainActivity);
		assertEquals("local", ConfigPrefs.getString2(app, "logintype"));
	}

	@Test
	public void registerThenTheLoginScreenHoldsTheNewAccount() throws Exception {
		// The controller is kept so the login screen can be paused and resumed after registration.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity loginScreen = controller.get();
		loginScreen.findViewById(R.id.tv_layout_login_regedit).performClick();
		RegisterActivity register = next(loginScreen);
		// form and ids are parallel arrays. The repeat password first differs from the password,
		// so the first Complete is refused with register_password_mismatch.
		String[] form = { "wang", "abc123", "abc124", "13800000009", "wang@example.com" };
		int[] ids = { R.id.id_layout_regdit_edit_username, R.id.id_layout_regdit_edit_password,
				R.id.id_layout_regdit_edit_edit_RepeatPassword, R.id.id_layout_regdit_edit_edit_phone,
				R.id.id_layout_regdit_edit_edit_email };
		for (int i = 0; i < ids.length; i++) {
			((EditText) register.findViewById(ids[i])).setText(form[i]);
		}
		register.findViewById(R.id.id_layout_regeit_btn_Complete).performClick();
		assertEquals(app.getText(R.string.register_password_mismatch), ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(ids[2])).setText("abc123");
		register.findViewById(R.id.id_layout_regeit_btn_Complete).performClick();
		waitUntil(register::isFinishing);
		// The fields are checked after a pause and resume of the login screen, the way a user
		// comes back from registration.
		controller.pause().resume();
		assertEquals("wang", loginScreen.usernameInput.getText().toString());
		assertEquals("abc123", loginScreen.passwordInput.getText().toString());
		assertTrue(next(login("wang", "abc123", true)) instanceof V2ExamTypeListActivity);
	}
}
