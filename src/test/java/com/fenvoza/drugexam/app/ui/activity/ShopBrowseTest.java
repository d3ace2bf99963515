/*
 * Drives the shop screens in order. Robolectric builds each one from the Intent the previous
 * screen started, so every step depends on the click before it. After sign-in the test opens the
 * catalog, waits for its adapter and clicks a subject by its flat position. It then checks the
 * class list and the detail page of the chosen class. The second test picks a subject with no
 * classes and expects a toast and an empty list once the loading mask is hidden.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The shop's catalog, a subject's classes and a class's detail, against the server stand-in. */
public class ShopBrowseTest extends StandInTestCase {

	@Test
	public void browsesFromCatalogToClassDetail() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		ShopFatherActivity shop = Robolectric.buildActivity(ShopFatherActivity.class).setup().get();
		ExpandableListView catalog = shop.findViewById(R.id.lv_layout_shop_father);
		// The adapter is set only after the catalog has loaded, so a click before this would find
		// no rows.
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		// group 0 执业药师 is expanded: flat position 1 is its first subject, 执业药师（药学）
		catalog.performItemClick(null, 1, 0);
		Intent toChild = shadowOf(shop).getNextStartedActivity();
		ShopChildActivity child = Robolectric.buildActivity(ShopChildActivity.class, toChild).setup().get();
		assertEquals("执业药师（药学）", ((TextView) child.findViewById(R.id.tv_layout_shop_child_head_title)).getText().toString());
		ListView classes = child.findViewById(R.id.lv_layout_shop_child);
		// The chosen subject lists three classes, and index 1 below is the second of them.
		waitUntil(() -> classes.getAdapter().getCount() == 3);

		View row = classes.getAdapter().getView(1, null, classes);
		assertEquals("药学专业知识（一）精讲班", ((TextView) row.findViewById(R.id.tv_item_shop_child_title)).getText().toString());
		assertEquals("2.17小时", ((TextView) row.findViewById(R.id.tv_item_shop_child_keshi)).getText().toString());
		// The row's bottom-left button starts the detail screen, and its Intent is read from the
		// child's shadow on the next line.
		row.findViewById(R.id.btn_item_shop_child_bottom_left).performClick();
		ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
				shadowOf(child).getNextStartedActivity()).setup().get();
		ListView lines = detail.findViewById(R.id.lv_layout_shop_detail);
		// The list becomes visible only after the detail has loaded, so the price and the rows are
		// read after this wait.
		waitUntil(() -> lines.getVisibility() == View.VISIBLE);
		assertEquals("580元", ((TextView) detail.findViewById(R.id.tv_layout_shop_detail_header_price)).getText().toString());
		// header, 配套同步练习, 全真模拟试卷 and the two courses of the class
		assertEquals(5, lines.getAdapter().getCount());
		// Index 4 is the last of the five rows, which is the second course of the class.
		View course = lines.getAdapter().getView(4, null, lines);
		assertEquals("药物化学基础(课时数:0.6小时)",
				((TextView) course.findViewById(R.id.tv_item_shop_detail_left_text)).getText().toString());
	}

	@Test
	public void subjectWithoutClassesSaysSo() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		ShopFatherActivity shop = Robolectric.buildActivity(ShopFatherActivity.class).setup().get();
		ExpandableListView catalog = shop.findViewById(R.id.lv_layout_shop_father);
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		// 药学职称 → 药学职称（初级）: flat positions 0 执业药师, 1-2 its subjects, 3 药学职称, 4 its subject
		catalog.performItemClick(null, 4, 0);
		ShopChildActivity child = Robolectric.buildActivity(ShopChildActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		// Once the mask rl_zhezhao is gone the class request has been answered, so the toast and
		// the empty list can be checked.
		waitUntil(() -> child.findViewById(R.id.rl_zhezhao).getVisibility() == View.GONE);
		assertEquals("该学科下暂无辅导班！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) child.findViewById(R.id.lv_layout_shop_child)).getAdapter().getCount());
	}
}
