/*
 * Signs in a card user with the network on and works the card list of the main screen. A prompt
 * shown at start is closed with its right button. Adding a card must fail with a wrong password
 * and bring the list to three with the right one. The new card is then bound to a book in
 * ZKUserBindBooksActivity and exchanged for a course in ZKUserChangeCourseActivity, each built by
 * hand from the intent main sends.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.ZKUserBindBooksActivity;
import com.fenvoza.drugexam.app.ui.activity.ZKUserChangeCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A card user adds a gift card, binds a book to it and exchanges a course with it. */
public class ZKUserMyZKFragmentTest extends StandInTestCase {
	@Test
	public void addsACardBindsABookAndChangesACourse() throws Exception {
		signedIn("card", "", "", "");
		// Set to true here, unlike the menu tests that sign in a user who is no card user.
		AppContext.hasNetwork = true;
		ActivityController<DrugexamMainActivity> screen = Robolectric.buildActivity(DrugexamMainActivity.class).setup();
		DrugexamMainActivity main = screen.get();
		ListView cards = main.findViewById(R.id.lv_layout_zk_user_myzk);
		waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
		// The latest dialog at this point is the prompt with 绑定图书 on its left button; the test
		// takes its right button instead.
		assertEquals("绑定图书", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btleft))
				.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btright).performClick();

		main.findViewById(R.id.tv_layout_zk_user_myzk_title_two).performClick();
		((TextView) main.findViewById(R.id.et_zk_user_myzk_card_number)).setText("YK20250002");
		((TextView) main.findViewById(R.id.et_zk_user_myzk_pass_word)).setText("111111");
		confirmAdd(main);
		waitUntil(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) main.findViewById(R.id.et_zk_user_myzk_pass_word)).setText("222222");
		confirmAdd(main);
		waitUntil(() -> cards.getAdapter().getCount() == 3);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		row(cards, "YK20250002").findViewById(R.id.btn_item_zk_user_myzk_tsbd).performClick();
		Intent bindIntent = shadowOf(main).getNextStartedActivity();
		ZKUserBindBooksActivity bind = Robolectric.buildActivity(ZKUserBindBooksActivity.class, bindIntent).setup().get();
		Spinner examTypes = bind.findViewById(R.id.spinner_layout_zk_user_bind_books_examtype);
		waitUntil(() -> examTypes.getAdapter() != null);
		// The wait below then holds until the book spinner reports position 1 selected.
		examTypes.setSelection(1);
		Spinner books = bind.findViewById(R.id.spinner_layout_zk_user_bind_books_booksname);
		waitUntil(() -> books.getSelectedItemPosition() == 1);
		bind.findViewById(R.id.btn_layout_zk_user_bind_books_ok).performClick();
		// The OK button opens a confirm dialog, and its left button is the one pressed to bind.
		ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btleft).performClick();
		waitUntil(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// Pauses and resumes main, as returning from the bind screen would, before the card's row
		// is read again.
		screen.pause().resume();
		waitUntil(() -> "已绑定".equals(text(row(cards, "YK20250002"), R.id.tv_item_zk_user_myzk_tsbd)));

		row(cards, "YK20250002").findViewById(R.id.btn_item_zk_user_myzk_dhkc).performClick();
		Intent changeIntent = shadowOf(main).getNextStartedActivity();
		assertEquals("YK20250002", changeIntent.getStringExtra("CardNo"));
		ZKUserChangeCourseActivity change = Robolectric.buildActivity(ZKUserChangeCourseActivity.class, changeIntent)
				.setup().get();
		ListView courses = change.findViewById(R.id.lv_zk_user_change_course_list);
		waitUntil(() -> courses.getAdapter().getCount() > 0);
		// No row view is passed; position 0 and id 0 pick the first course.
		courses.performItemClick(null, 0, 0);
		change.findViewById(R.id.tv_layout_zk_user_change_course_change).performClick();
		waitUntil(change::isFinishing);
		assertEquals("兑换课程成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Assumes the submit shows its confirm dialog at once; otherwise getLatestDialog is an older
	 * dialog and the wrong button is pressed.
	 */
	private static void confirmAdd(Activity main) {
		main.findViewById(R.id.btn_zk_user_myzk_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.one_word_two_button_btleft).performClick();
	}

	/** A fresh view of the card's row, as the list binds it. */
	private static View row(ListView list, String cardNo) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (cardNo.equals(text(row, R.id.tv_item_zk_user_myzk_username))) {
				return row;
			}
		}
		throw new AssertionError(cardNo);
	}

	/**
	 * Throws ClassCastException if the view is not a TextView.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
