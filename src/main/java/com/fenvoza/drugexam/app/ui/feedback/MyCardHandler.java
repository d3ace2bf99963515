/*
 * Applies results from the fragment's worker threads on the main thread, where createHandler made
 * it. Every message is ignored unless AppContext.userName holds "ZKUserMyZKFragment", which
 * initViews and ResumeRefreshRunnable set. Most codes hide the mask and show a toast; code 1 fills
 * both card lists, and code 4 reloads the list.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

class MyCardHandler extends Handler {
	private final ZKUserMyZKFragment fragment;

	MyCardHandler(ZKUserMyZKFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ("ZKUserMyZKFragment".equals(AppContext.userName)) {
			String message;
			switch (msg.what) {
			case 1:
				fragment.maskView.setVisibility(View.GONE);
				fragment.cardList = (DataTable) msg.obj;
				fragment.cardAdapter.setCards(fragment.cardList);
				DataTable dt = new DataTable();
				// Rows for other card numbers go to the added-cards list, while the user's own row
				// is kept out and only checked for binding. For example, cards A (the user's), B
				// and C give B and C, plus the bind prompt if A's isbindbook is "N".
				for (DataRow row : fragment.cardList) {
					if (!row.getString("cardno").equals(fragment.userName)) {
						dt.insertRow(row);
					} else {
						String isBind = row.getString("isbindbook");
						// An empty flag, or any value other than "N", shows no prompt.
						if (!StringUtil.isEmpty(isBind)) {
							if (isBind.equals("N")) {
								// 未绑定图书
								fragment.showBindDialog();
							}
						}
					}
				}
				Log.i("info", dt.toString());
				fragment.addCardAdapter.setData(dt);
				break;
			case 2:
				fragment.maskView.setVisibility(View.GONE);
				message = (String) msg.obj;
				Toast.makeText(fragment.getActivity(), message,
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				fragment.maskView.setVisibility(View.GONE);
				message = (String) msg.obj;
				Toast.makeText(fragment.getActivity(), message,
						Toast.LENGTH_SHORT).show();
				// Code 4 reports success, so after the toast the mask is shown again while the
				// card list reloads.
				fragment.maskView.setVisibility(View.VISIBLE);
				fragment.startLoadingCards();
				break;
			case 3:
				fragment.maskView.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), "网络异常，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				fragment.maskView.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), "您没有赠卡",
						Toast.LENGTH_SHORT).show();
				break;
			case 100:
				// Passing 100 selects LoginResultHandler's reload branch; the 200 below selects
				// its add-card retry.
				fragment.maskView.setVisibility(View.GONE);
				UiHelper.showReloginDialog(fragment.getActivity(),
						(String) msg.obj, fragment.bindHandler, 100);
				break;
			case 200:
				fragment.maskView.setVisibility(View.GONE);
				UiHelper.showReloginDialog(fragment.getActivity(),
						(String) msg.obj, fragment.bindHandler, 200);
				break;
			case 16:
				String cardNo = (String) msg.obj;
				fragment.maskView.setVisibility(View.VISIBLE);
				fragment.startLotteryThread(cardNo);
				break;
			}
		}

	}
}
