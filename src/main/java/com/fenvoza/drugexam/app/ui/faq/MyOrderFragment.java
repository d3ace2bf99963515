/*
 * Shows the user's orders in a pull-to-refresh list. onCreateView finds the views, reads the
 * stored username and starts an OrderLoadTask at once. The task posts a YKMyOrder command in the
 * background, then fills the list from the JSON reply back on the main thread. A FAIL reply with
 * IsLogin "1" opens a relogin dialog wired to OrderReloginHandler, which calls loadOrders again on
 * message 100. Only the latest load can deliver results, because each new load cancels any
 * unfinished one.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.OrderListAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends Fragment {
    /**
     * Package-visible so that OrderReloginHandler can reload with the same name.
     */
    String username;
    private static final String TAG = "MyOrderFragment";
    private View rootView;
    private TextView titleView;
    private ImageButton backButton;
    private PullToRefreshListView orderList;
    private OrderLoadTask loadTask;
    private OrderListAdapter adapter;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied to the root view.
        rootView = inflater.inflate(R.layout.v2_layout_myorder, null);
        // Views must be looked up before fetchUsername starts the load, because showOrders writes
        // to orderList.
        initViews();
        fetchUsername();
        // The handler is created after the load has started but is still ready in time:
        // onPostExecute runs on the main thread, which cannot run it until onCreateView returns.
        initHandler();
        bindListeners();
        return rootView;
    }

    private void fetchUsername() {
        username = ConfigPrefs.getString2(getActivity(), "username");
        loadOrders(username);
    }

    private void initViews() {
        titleView = (TextView) rootView
                .findViewById(R.id.tv_layout_fragment_head_title);
        backButton = (ImageButton) rootView
                .findViewById(R.id.ib_layout_fragment_head_back);
        orderList = (PullToRefreshListView) rootView
                .findViewById(R.id.orderPulllist);
        titleView.setText(getResources().getString(R.string.my_order));
    }

    public void bindListeners() {
        backButton.setOnClickListener(new BackToMainListener(this));
    }

    private void initHandler() {
        handler = new OrderReloginHandler(this);
    }

    final void loadOrders(String username) {
        // A task that is still PENDING or RUNNING is cancelled with interruption. A cancelled
        // AsyncTask skips onPostExecute, so a stale reply never replaces newer results.
        if (this.loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        // A new task is created each time because an AsyncTask instance can execute only once.
        this.loadTask = new OrderLoadTask();
        loadTask.execute(username);
    }

    public class OrderLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestOrders(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showOrders(result);
        }

        protected String requestOrders(String... params) {
            // Only the first parameter is read; loadOrders passes exactly one.
            String username = params[0];
            ParamMap<String, String> map = new ParamMap<String, String>();
            JSONObject data = new JSONObject();
            try {
                data.put("username", username);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is two form fields: command names the server action and json carries
            // {"username": ...} as text.
            map.put("command", "YKMyOrder");
            map.put("json", data.toString());
            // This runs on the background thread; whatever postForm returns is logged and handed
            // unchanged to onPostExecute.
            String result = NetworkUtil.postForm(getActivity(),
                    AppConstants.MOBILE_URL, map);
            Log.e(TAG, "result is=====:" + result);
            return result;
        }

        protected void showOrders(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "result is=:" + result);
            try {
                JSONObject data = new JSONObject(result);
                String status = data.getString("Status");
                // Only a Status of exactly "FAIL" takes this branch; any other value is treated as
                // success.
                if ("FAIL".equals(status)) {
                    String isLogin = data.getString("IsLogin");
                    String message = data.getString("Message");
                    // IsLogin "1" shows a relogin dialog that reports through the handler with
                    // message 100, which OrderReloginHandler answers by reloading the orders.
                    if ("1".equals(isLogin)) {
                        UiHelper.showReloginDialog(getActivity(), message,
                                handler, 100);
                    } else {
                        UiHelper.showMessageToast(getActivity(), message);
                    }
                } else {
                    // Data is read as a string and parsed again as a JSON array; for example
                    // "[{...},{...}]" yields two rows.
                    JSONArray dataArr = new JSONArray(data.getString("Data"));
                    if (dataArr.length() == 0) {
                        Toast.makeText(getActivity(), "data is null",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter replaces the old one after every successful non-empty
                        // load, while an empty array leaves the previous list on screen.
                        DataTable dt = DataTableParser.parse(dataArr);
                        adapter = new OrderListAdapter(getActivity(), dt);
                        orderList.setAdapter(adapter);
                    }
                }
            } catch (JSONException e) {
                // A malformed reply or a missing key only logs the stack trace; the list stays as
                // it was and the user sees no message.
                e.printStackTrace();
            }

        }
    }
}
