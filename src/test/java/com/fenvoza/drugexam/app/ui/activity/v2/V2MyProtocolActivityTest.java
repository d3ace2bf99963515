/*
 * Signs a protocol as the organisation user. My protocols lists one unsigned row, and tapping it
 * shows a dialog whose sign button starts the detail screen, which is built from the list's
 * started intent. Submit refuses an empty name with a toast. With the form filled, submit hides
 * itself and locks the name field. Cycling the list activity through pause to resume reloads it,
 * and the row's action then reads 查看 instead of an offer to sign.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.ProtocolDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The organisation user opens the unsigned protocol from My protocols and signs it. */
public class V2MyProtocolActivityTest extends StandInTestCase {
	@Test
	public void signsTheUnsignedProtocol() throws Exception {
		signedIn("org", "102", "执业药师（中药学）", "202");
		ActivityController<V2MyProtocolActivity> screen = Robolectric.buildActivity(V2MyProtocolActivity.class).setup();
		V2MyProtocolActivity list = screen.get();
		ListView rows = list.findViewById(R.id.lv_layout_main_myclass);
		// The list fills in the background; exactly one protocol, the unsigned one, is expected.
		waitUntil(() -> rows.getAdapter().getCount() == 1);
		// A null view and position 0 are enough to fire the list's item listener for the first
		// row.
		rows.performItemClick(null, 0, 0);
		Button sign = ShadowDialog.getLatestDialog().findViewById(R.id.question_save_quit);
		assertEquals("签订协议", sign.getText().toString());
		sign.performClick();

		Intent intent = shadowOf(list).getNextStartedActivity();
		ProtocolDetailActivity detail = Robolectric.buildActivity(ProtocolDetailActivity.class, intent).setup().get();
		Button submit = detail.findViewById(R.id.btn_protocol_detail_submit);
		// Submit only becomes visible once the detail screen has loaded the protocol, so the click
		// waits for it.
		waitUntil(() -> submit.getVisibility() == View.VISIBLE);
		submit.performClick();
		assertEquals("请输入您的姓名！", ShadowToast.getTextOfLatestToast());

		EditText name = detail.findViewById(R.id.et_protocol_detail_name);
		name.setText("李华");
		// The preview follows the name field as it is typed, with one space on each side of the
		// name.
		assertEquals(" 李华 ", ((TextView) detail.findViewById(R.id.tv_protocol_detail_preview)).getText().toString());
		detail.findViewById(R.id.radioFemale).performClick();
		((EditText) detail.findViewById(R.id.et_protocol_detail_idcard)).setText("640104198503150024");
		((EditText) detail.findViewById(R.id.et_protocol_detail_phone)).setText("13800000003");
		((Spinner) detail.findViewById(R.id.sp_protocol_detail_province)).setSelection(29);
		// Choosing the province refills the city spinner asynchronously; submitting before the
		// expected city is selected would send an incomplete address.
		Spinner city = detail.findViewById(R.id.sp_protocol_detail_city);
		waitUntil(() -> "银川市".equals(String.valueOf(city.getSelectedItem())));
		submit.performClick();
		// After a successful sign, submit goes GONE and the fields are disabled, so the screen
		// then shows the signed protocol read-only.
		waitUntil(() -> submit.getVisibility() == View.GONE);
		assertFalse(name.isEnabled());

		// back on the list, it loads again
		screen.pause().stop().restart().start().resume();
		waitUntil(() -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		// getView builds the row directly from the adapter, so its action text can be read without
		// laying out the list.
		assertEquals("查看", ((TextView) row.findViewById(R.id.item_my_protocol_action)).getText().toString());
	}
}
