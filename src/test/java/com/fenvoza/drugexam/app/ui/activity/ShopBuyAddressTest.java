/*
 * Opens the order form for product P6 and tries to pay without an address, which must bring a
 * toast asking for one. It then fills the receiver fields and walks the three region spinners.
 * Each spinner gets its list only after the one above it is picked, so every step waits for the
 * next adapter and its default item before choosing. Paying again reaches the unpaid-order toast,
 * which shows the address check passed.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order form of a class sent with printed books: the address, picked from the region lists, is needed. */
public class ShopBuyAddressTest extends StandInTestCase {

	/**
	 * Sets AppContext.baseUrl before the screen is built, then waits until the pay price shows,
	 * which marks the order details as loaded.
	 */
	private ShopBuyActivity open() throws Exception {
		AppContext.baseUrl = "1";
		ShopBuyActivity buy = Robolectric.buildActivity(ShopBuyActivity.class,
				new Intent().putExtra("PID", "P6")).setup().get();
		waitUntil(() -> ((TextView) buy.findViewById(R.id.tv_layout_shop_buy_c3_pay_price)).getText().length() > 0);
		return buy;
	}

	/**
	 * Presses pay, then the right-hand button of the latest dialog, which is the confirmation. No
	 * other dialog may open between these two clicks.
	 */
	private void pay(ShopBuyActivity buy) {
		buy.findViewById(R.id.btn_layout_shop_buy_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_btright).performClick();
	}

	@Test
	public void addressIsNeeded() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		ShopBuyActivity buy = open();
		// The address block is visible for this product, and the later steps rely on that.
		assertEquals(View.VISIBLE, buy.findViewById(R.id.ll_layout_shop_buy_address).getVisibility());
		buy.findViewById(R.id.rl_layout_shop_buy_alipay).performClick();
		pay(buy);
		waitUntil(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) buy.findViewById(R.id.et_layout_shop_buy_receiver)).setText("王明");
		((EditText) buy.findViewById(R.id.et_layout_shop_buy_mobile)).setText("13800000001");
		((EditText) buy.findViewById(R.id.et_layout_shop_buy_street)).setText("文三路1号");
		Spinner province = buy.findViewById(R.id.sp_layout_shop_buy_province);
		Spinner city = buy.findViewById(R.id.sp_layout_shop_buy_city);
		Spinner district = buy.findViewById(R.id.sp_layout_shop_buy_district);
		province.setSelection(10, false); // 浙江省 (laid out at once, as a tap would)
		// Picking the province fills the city spinner, and its default selection is 杭州市.
		waitUntil(() -> city.getAdapter() != null && "杭州市".equals(city.getSelectedItem()));
		city.setSelection(4, false); // 湖州市
		waitUntil(() -> district.getAdapter() != null && "吴兴区".equals(district.getSelectedItem()));
		// Index 2 of the district list gives 德清县, which the regionName check below confirms.
		district.setSelection(2, false);
		waitUntil(() -> "浙江省-湖州市-德清县".equals(buy.regionName));
		pay(buy);
		waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
	}
}
