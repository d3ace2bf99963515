/*
 * Applies the result of the protocol list request on the handler's thread. It always hides the
 * mask view, then acts only when AppContext.userName equals "MyProtocolActivity". Code 2 shows a
 * network-error toast. Code 1 shows a "no protocols" toast when protocolList is null or empty, and
 * otherwise hands the table to protocolAdapter.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;

/**
 * 处理网络请求后的 Handler，更新协议列表。
 */
class ProtocolListHandler extends Handler{


    final V2MyProtocolActivity activity;

    ProtocolListHandler(V2MyProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The mask is hidden before the userName check, so it disappears even when the message is
        // otherwise ignored.
        activity.maskView.setVisibility(View.GONE);
        Log.i("info", AppContext.userName);
        if ("MyProtocolActivity".equals(AppContext.userName)) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 1:
                    Log.i("info", "count:" + (activity.protocolList == null
                            ? "null" : String.valueOf(activity.protocolList.getRowCount())));
                    if (activity.protocolList == null
                            || activity.protocolList.getRowCount() == 0) {
                        Toast.makeText(activity, "您没有协议！", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        activity.protocolAdapter.setData(activity.protocolList);
                    }
                    break;
            }
        }
    }
}
