/*
 * Closes the message detail page on click. No state is saved or passed back.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭页面
 *
 */

 class MyClassMessageDetailCloseListener implements OnClickListener {
	private final MyClassMessageDetailActivity activity;

    MyClassMessageDetailCloseListener(MyClassMessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
