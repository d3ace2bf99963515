/*
 * Applies the results of ShopChildActivity's background work on the handler's thread, choosing the
 * action by message.what; codes it does not list are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;

class ShopChildHandler extends Handler {

	ShopChildHandler(ShopChildActivity shopChildActivity) {
		activity = shopChildActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 2:
				// Failure and empty results differ only in their toast; both hide the overlay and
				// leave the adapter's data as it was.
				activity.overlayView.setVisibility(View.GONE);
				Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				break;

			case 1:
				activity.overlayView.setVisibility(View.GONE);
				// obj must be a DataTable; it is kept in childData and also handed to the adapter.
				activity.childData = (DataTable) message.obj;
				activity.adapter.setData(activity.childData);
				break;

			case 3:
				activity.overlayView.setVisibility(View.GONE);
				Toast.makeText(activity, "该学科下暂无辅导班！", Toast.LENGTH_SHORT).show();
				break;

			case 1001:
				// obj must be a String; the overlay is made visible before the load starts.
				String jiaoxueUrl = (String) message.obj;
				activity.overlayView.setVisibility(View.VISIBLE);
				activity.startLoadGuide(jiaoxueUrl);
				break;

			case 1002:
				activity.overlayView.setVisibility(View.GONE);
				String url = (String) message.obj;
				// Any string is accepted here; startActivity throws ActivityNotFoundException if
				// no app can view the URI.
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(i);
				break;

			default:
				break;
		}
	}

	final ShopChildActivity activity;
}
