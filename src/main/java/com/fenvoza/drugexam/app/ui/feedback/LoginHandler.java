/*
 * Handler that reruns a fragment operation chosen by message code: 100 reloads class messages, 200
 * the leave history, 300 resubmits the leave message, 400 and 401 delete with argument 0 or 1, and
 * 2 shows a login-failure toast.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginHandler extends Handler
{
    final MyClassFragment fragment;

    LoginHandler(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 100:// 刷新班级消息列表
            fragment.loadClassMessages();
            break;
        case 200:
            fragment.loadLeaveHistory();
            break;
        case 300:
            fragment.submitLeaveMessage();
            break;
        case 400:
            fragment.deleteMessageAsync(0);
            break;
        case 401:
            fragment.deleteMessageAsync(1);
            break;
        case 2:
            Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
            break;
        // Unknown codes are ignored.
        default:
            break;
        }
    }
}
