/*
 * Looks up activation cards from the menu's 课程激活 page and activates one. At startup the card
 * user's unbound card raises a bind prompt, which is dismissed first. An empty card number is
 * refused by toast. A looked-up card shows 未激活 and, with its password, becomes 已激活 under the
 * user's name. A second card's introduction shows its courseware length converted to hours.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the menu's 课程激活, a user looks up an activation card and activates its course. */
public class CourseActivateFragmentTest extends StandInTestCase {
	@Test
	public void activatesACourseByCard() throws Exception {
		signedIn("card", "", "", "");
		AppContext.hasNetwork = true;
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		// the card list loads first: the card user's own unbound card brings up the bind prompt
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		// The prompt would otherwise stay in front and still be the latest dialog while the page
		// is used.
		ShadowDialog.getLatestDialog().dismiss();
		main.showRecordContent();
		waitUntil(() -> main.findViewById(R.id.btn_ca_search) != null);
		View search = main.findViewById(R.id.btn_ca_search);
		// The search button gets its listener only after the page has loaded, so clicking earlier
		// would do nothing.
		waitUntil(() -> search.hasOnClickListeners());
		search.performClick();
		// With the card number empty, the search is refused before any lookup.
		assertEquals("请输入激活卡卡号", ShadowToast.getTextOfLatestToast());

		TextView status = main.findViewById(R.id.tv_ca_status);
		((TextView) main.findViewById(R.id.et_ca_cardid)).setText("jh20250001");
		search.performClick();
		waitUntil(() -> "未激活".equals(status.getText().toString()));
		((TextView) main.findViewById(R.id.et_ca_cardpassword)).setText("654321");
		main.findViewById(R.id.btn_ca_activiate).performClick();
		waitUntil(() -> "已激活".equals(status.getText().toString()));
		assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
		// The activating user's name, card, heads the activated-name field.
		assertTrue(((TextView) main.findViewById(R.id.tv_ca_activiate_name)).getText().toString().startsWith("card"));

		// a card of class 201's product: its coursewares last 130 minutes
		((TextView) main.findViewById(R.id.et_ca_cardid)).setText("jh20250002");
		search.performClick();
		WebView intro = main.findViewById(R.id.wv_ca_introduction);
		// 130 minutes divided by 60 is 2.1667, shown to two decimals as 2.17 hours in the loaded
		// HTML.
		waitUntil(() -> shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("课程时长:2.17小时"));
	}
}
