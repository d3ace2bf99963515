/*
 * Turns the JSON object from the detail request into the activity's tables and refreshes the
 * screen. On code 1 the overlay is hidden and the list shown. Then the string fields Data1 and
 * Data2, each holding a JSON array, are parsed into detailData and detailHeaderData, the header is
 * filled, and the adapter gets both tables and the KHXTCount text.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopDetailHandler extends Handler {

	ShopDetailHandler(ShopDetailActivity shopDetailActivity) {
		activity = shopDetailActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 1:
				activity.overlayView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				JSONObject result = (JSONObject) message.obj;
				try {
					String data1 = result.getString("Data1");
					JSONArray array = new JSONArray(data1);
					activity.detailData = DataTableParser.parse(array);
				} catch (Exception e) {
					// A missing field or bad JSON gives an empty table instead of ending the
					// update.
					activity.detailData = new DataTable();
				}
				try {
					String data2 = result.getString("Data2");
					JSONArray array2 = new JSONArray(data2);
					activity.detailHeaderData = DataTableParser.parse(array2);
				} catch (Exception e) {
					activity.detailHeaderData = new DataTable();
				}
				// Stays empty when KHXTCount is missing; the header and adapter are still updated.
				String count = "";
				try {
					count = result.getString("KHXTCount");
				} catch (Exception e) {
				}
				activity.fillHeader();
				activity.adapter.updateData(activity.detailData, activity.detailHeaderData, count);
				break;

			case 2:
				// Only a toast appears; overlay and list visibility stay as they were.
				Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}

	final ShopDetailActivity activity;
}
