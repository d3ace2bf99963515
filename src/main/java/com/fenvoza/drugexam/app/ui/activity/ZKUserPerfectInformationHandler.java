/*
 * Handler for activation results on ZKUserPerfectInformationActivity. Unless paramsType is
 * useLater, code 2 opens DrugexamMainActivity and closes this screen, while 1 and 3 show a toast.
 * Code 5 opens a relogin dialog that reports to uiHandler with 4.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

class ZKUserPerfectInformationHandler extends Handler {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationHandler( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        // The mask is hidden before the switch, so it is cleared for every code, including codes
        // with no case.
        this.activity.maskView.setVisibility(View.GONE);
		switch (msg.what) {
		case 2:
			if(!this.activity.paramsType.equals("useLater")){
				Intent i = new Intent(this.activity,DrugexamMainActivity.class);
                this.activity.startActivity(i); 
                this.activity.finish();
			}
			break;
		case 1:
			if(!this.activity.paramsType.equals("useLater")){
				String datas=(String) msg.obj;
				Toast.makeText(this.activity, datas, Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			if(!this.activity.paramsType.equals("useLater")){
				Toast.makeText(this.activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			String rs = ( String) msg.obj;
			UiHelper.
			showReloginDialog(this.activity, rs, 
					this.activity.uiHandler,
					 4);
			break;
		default:
			break;
		}
	}
}
