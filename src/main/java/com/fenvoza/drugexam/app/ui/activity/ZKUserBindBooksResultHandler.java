/*
 * Handler for book-page and binding results on ZKUserBindBooksActivity. Codes 1 to 5 hide the
 * overlay: 1 sets up the spinners, 3 shows a network-error toast, and 2, 4 and 5 show the String
 * in msg.obj, with 4 also closing the screen. Codes 7 and 9 open a relogin dialog that reports to
 * dataHandler with 6 or 8.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

class ZKUserBindBooksResultHandler extends Handler {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksResultHandler( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
            this.activity.overlayView.setVisibility(View.GONE);
			// For codes 2, 4, 5, 7 and 9, msg.obj must be a String or null, or the cast throws
			// ClassCastException.
			String datas=(String) msg.obj;
			Toast.makeText(this.activity, datas, Toast.LENGTH_SHORT).show();
			break;
		case 1:
            this.activity.overlayView.setVisibility(View.GONE);
            this.activity.setupSpinners();
			break;
		case 3:
            this.activity.overlayView.setVisibility(View.GONE);
			Toast.makeText(this.activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 4:
            this.activity.overlayView.setVisibility(View.GONE);
			String datas2=(String) msg.obj;
			Toast.makeText(this.activity, datas2, Toast.LENGTH_SHORT).show();
            this.activity.finish();
			break;
		case 5:
            this.activity.overlayView.setVisibility(View.GONE);
			String msg2=(String) msg.obj;
			Toast.makeText(this.activity, msg2, Toast.LENGTH_SHORT).show();
			break;
		case 7:
			String msg3=(String) msg.obj;
			UiHelper.showReloginDialog(this.activity,msg3, this.activity.dataHandler,
					6);
			break;
		case 9:
			String msg4=(String) msg.obj;
			UiHelper.showReloginDialog(this.activity,msg4, this.activity.dataHandler,
					8);
			break;
		default:
			break;
		}
	}
}
