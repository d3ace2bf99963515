/*
 * Opens the first paper package from the package shop, checks its order form and then tries each
 * way of paying. The alipay test confirms the price dialog and expects the unpaid-order toast,
 * with the mask hidden and the screen still open. The WeChat test expects a toast at once, with no
 * confirmation dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a package from the shop list; no payment is made here, so the order stays unpaid. */
public class BuyPackageTest extends StandInTestCase {

	/**
	 * Used by both tests. It signs in, opens the shop list, waits until a package row has arrived
	 * and clicks the first one. It then builds the order form from the started Intent and waits
	 * until the price appears.
	 */
	private ShopBuyActivity openFirstPackage() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.baseUrl = "2"; // the home screen's paper-package button
		V2BuyQuestionPackageActivity shop = Robolectric.buildActivity(V2BuyQuestionPackageActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) shop.findViewById(R.id.pullListview)).getRefreshableView();
		// The pull header takes one row, so a count above one means at least one package row has
		// arrived.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 0); // row 0 below the pull header
		ShopBuyActivity buy = Robolectric.buildActivity(ShopBuyActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		TextView payPrice = buy.findViewById(R.id.tv_layout_shop_buy_c3_pay_price);
		waitUntil(() -> payPrice.getText().length() > 0);
		assertEquals("药学历年真题试卷包", ((TextView) buy.findViewById(R.id.tv_layout_shop_buy_fdb_name)).getText().toString());
		assertEquals("68元", payPrice.getText().toString());
		return buy;
	}

	@Test
	public void alipayPurchaseEndsUnpaid() throws Exception {
		ShopBuyActivity buy = openFirstPackage();
		buy.findViewById(R.id.rl_layout_shop_buy_alipay).performClick();
		buy.findViewById(R.id.btn_layout_shop_buy_pay).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您将要支付68元，确认支付吗？",
				((TextView) confirm.findViewById(R.id.one_word_two_button_text)).getText().toString());
		confirm.findViewById(R.id.one_word_two_button_btright).performClick();
		waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		// After the unpaid result the mask is hidden again and the form stays open for another
		// try.
		assertEquals(View.GONE, buy.findViewById(R.id.rl_zhezhao).getVisibility());
		assertFalse(buy.isFinishing());
	}

	@Test
	public void weChatNeedsTheWeChatApp() throws Exception {
		ShopBuyActivity buy = openFirstPackage();
		buy.findViewById(R.id.rl_layout_shop_buy_wechat).performClick();
		buy.findViewById(R.id.btn_layout_shop_buy_pay).performClick();
		assertEquals("您没有安装微信，请安装后购买。", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, buy.findViewById(R.id.rl_zhezhao).getVisibility());
	}
}
