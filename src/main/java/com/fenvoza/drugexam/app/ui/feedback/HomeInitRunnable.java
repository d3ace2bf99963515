/*
 * Does the home screen's deferred setup, posted from onCreateView with a delay: loads data, binds
 * click listeners, creates the message handler, then asks UpdateManager to check for an update.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.update.UpdateManager;

class HomeInitRunnable implements Runnable {
	final HomeFragment homeFragment;

	HomeInitRunnable(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void run() {
		AppContext.userName = "MainFragment";
		// 加载数据
		homeFragment.loadHomeData();
		// 绑定点击事件
		homeFragment.bindClickListeners();
		// 初始化消息处理者
		homeFragment.initMessageHandler();

		// 检查更新
		UpdateManager.getInstance().checkUpdate(homeFragment.getActivity(), false);
	}
}
