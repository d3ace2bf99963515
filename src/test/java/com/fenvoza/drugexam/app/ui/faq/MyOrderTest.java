/*
 * Buys product P2 with the Alipay answer set to success, then checks that the main screen's order
 * list shows the new order first. After each test, unpaidAgain puts the shared answer back to the
 * unpaid reply so no later test inherits a paid one. The second test signs in a card user with no
 * orders and expects the "data is null" toast.
 */
package com.fenvoza.drugexam.app.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The orders of the menu's 我的订单, after a purchase that this test's Alipay answer pays. */
public class MyOrderTest extends StandInTestCase {

	@After
	public void unpaidAgain() {
		// The Alipay answer is static and shared, so it is reset to the unpaid reply whatever the
		// test's outcome.
		AliPay.setAnswerForTest("resultStatus={4000};memo={未支付};result={}");
	}

	@Test
	public void paidPurchaseIsListed() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AliPay.setAnswerForTest("resultStatus={9000};memo={};result={}");
		AppContext.baseUrl = "1";
		ShopBuyActivity buy = Robolectric.buildActivity(ShopBuyActivity.class,
				new Intent().putExtra("PID", "P2")).setup().get();
		TextView payPrice = buy.findViewById(R.id.tv_layout_shop_buy_c3_pay_price);
		// The pay price appears only once the product has loaded; paying earlier would act on an
		// empty product.
		waitUntil(() -> payPrice.getText().length() > 0);
		buy.findViewById(R.id.rl_layout_shop_buy_alipay).performClick();
		buy.findViewById(R.id.btn_layout_shop_buy_pay).performClick();
		// The right button of the confirm dialog goes ahead with the payment.
		ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btright).performClick();
		// On success the buy screen finishes, and only then are its toast and its intent to the
		// main screen read.
		waitUntil(buy::isFinishing);
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
		Intent toMain = shadowOf(buy).getNextStartedActivity();
		assertEquals(DrugexamMainActivity.class.getName(), toMain.getComponent().getClassName());

		// The main screen is built from the intent the purchase started, so whatever it carries
		// reaches the order list.
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class, toMain).setup().get();
		main.showNewsContent();
		waitUntil(() -> main.findViewById(R.id.orderPulllist) != null);
		ListView orders = ((PullToRefreshListView) main.findViewById(R.id.orderPulllist)).getRefreshableView();
		// More than three rows means the pull header plus the new order and the seeded ones.
		waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 3);
		// the pull header, then the newest order first
		assertEquals("药学综合知识与技能精讲班", ((TextView) orders.getAdapter().getView(1, null, orders)
				.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2025-01-06 08:00:00", ((TextView) orders.getAdapter().getView(3, null, orders)
				.findViewById(R.id.tv_producTime)).getText().toString()); // a seeded order
	}

	@Test
	public void userWithoutOrdersIsTold() throws Exception {
		// The card user has no ids, and the order request comes back empty.
		signedIn("card", "", "", "");
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		main.showNewsContent();
		waitUntil(() -> "data is null".equals(ShadowToast.getTextOfLatestToast()));
	}
}
