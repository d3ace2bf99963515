/*
 * Main-thread handler that applies the results of the fragment's work to its views, keyed by
 * msg.what. Most cases hide maskView, the overlay that callers show before starting work, then
 * refresh a list, clear the input fields or show a toast. Case 1 merges a page of class messages
 * into classMessages. Cases 6 and 8 reload after a delete. Codes 100 to 401 open a relogin dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

/**
 * 消息处理Handler
 */
class MessageHandler extends Handler
{
    final MyClassFragment fragment;

    MessageHandler(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Every message is dropped unless the static AppContext.userName equals the literal
        // "MyClassFragment".
        if (!"MyClassFragment".equals(AppContext.userName))
        {
            return;
        }
        switch (msg.what)
        {
        case 1:
            fragment.saveLastUpdateTime();
            fragment.maskView.setVisibility(View.GONE);
            fragment.classMessageList.setLastUpdatedTextView(new Date().toLocaleString());//设置最后一次更新的时间
            fragment.unreadData = msg.obj == null ? new DataTable() : (DataTable) msg.obj;
            // An empty first page only shows a toast and leaves the list as it was; an empty later
            // page falls through, hides the footer and appends nothing.
            if (fragment.pageIndex == 1 && (fragment.unreadData == null || fragment.unreadData.getRowCount() == 0))
            {
                Toast.makeText(fragment.getActivity(), "您没有班级消息", Toast.LENGTH_SHORT).show();
                break;
            }
            if (fragment.unreadData.getRowCount() != 0)
            {
                // Page 1 starts a fresh table, so refreshed rows replace the earlier ones rather
                // than being appended; later pages append to classMessages.
                if (fragment.pageIndex == 1)
                {
                    fragment.classMessages = new DataTable();
                    fragment.classMessageList.onRefreshComplete();
                }
                fragment.classMessageList.setVisibility(View.VISIBLE);
            }
            // A full page is 10 rows: exactly 10 tags the list 1002, while any other count, for
            // example 7, tags it 1001 and hides the footer.
            if (fragment.unreadData.getRowCount() != 10)
            {
                fragment.classMessageList.setTag(1001);
                fragment.classMessageList.hideFooter();
            }
            else
            {
                fragment.classMessageList.setTag(1002);
            }
            for (int i = 0; i < fragment.unreadData.getRowCount(); i++)
            {
                fragment.classMessages.insertRow(fragment.unreadData.getDataRow(i));
            }
            fragment.classMessageAdapter.setData(fragment.classMessages);
            break;
        case 2:
            fragment.maskView.setVisibility(View.GONE);
            // Here msg.obj is expected to be the message text and is cast to String.
            String messageContent = (String) msg.obj;
            Toast.makeText(fragment.getActivity(), messageContent, Toast.LENGTH_SHORT).show();
            break;
        case 3:
            fragment.maskView.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            break;
        case 4:
            fragment.loadClassMessages();
            break;
        case 5:
        	fragment.showNoClassLayout();
            fragment.maskView.setVisibility(View.GONE);
            break;
        case 6:
            fragment.maskView.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            //重新加载
            fragment.maskView.setVisibility(View.VISIBLE);
            // pageIndex is reset to 0 before reloading, the same way the refresh listener does it.
            fragment.pageIndex = 0;
            fragment.loadClassMessages();
            break;
        case 7:
            fragment.maskView.setVisibility(View.GONE);
            if (fragment.leaveMessages == null || fragment.leaveMessages.getRowCount() == 0)
            {
                Toast.makeText(fragment.getActivity(), "您没有留言历史记录", Toast.LENGTH_SHORT).show();
            }
            else
            {
                fragment.historyAdapter.setData(fragment.leaveMessages);
            }
            break;
        case 8:
            fragment.maskView.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            //重新加载
            fragment.maskView.setVisibility(View.VISIBLE);
            fragment.loadLeaveHistory();
            break;
        case 20: // 提交成功
            fragment.maskView.setVisibility(View.GONE);
            fragment.questionEdit.setText("");
            fragment.contentEdit.setText("");
            Toast.makeText(fragment.getActivity(), "留言成功", Toast.LENGTH_SHORT).show();
            break;
        case 100:
        case 200:
        case 300:
        case 400:
        case 401:
        	 fragment.maskView.setVisibility(View.GONE);
             // msg.obj must be the prompt String; msg.what and refreshHandler are passed along,
             // and these codes 100 to 401 are the ones LoginHandler maps back to fragment
             // operations.
             UiHelper.showReloginDialog(fragment.getActivity(), (String) msg.obj, fragment.refreshHandler,
                     msg.what);
             break;
        default:
            break;
        }
    }
}
