/*
 * Shows the online shop page: a header, four entry rows and an expandable catalog list that starts
 * hidden behind a loading mask. After onCreateView, a delayed InitShopRunnable creates a
 * ShopHandler, starts LoadCatalogThread and binds listeners. The thread runs fetchCatalog, which
 * posts a request and sends the handler message 1 with the parsed DataTable, or message 2 on
 * failure. ShopHandler then fills the list or shows an error toast on the UI thread. Child clicks
 * open a detail screen whose result can lead on to the free-play screen.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;
import com.fenvoza.drugexam.app.ui.activity.FreePlayActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends Fragment {

    /**
     * Message codes sent to ShopHandler: 1 carries the catalog table and 2 means the load failed.
     * ShopHandler switches on these literal values, so they must stay in step.
     */
    private static final int FIRST_REQUEST = 1;
    private static final int SECOND_REQUEST = 2;

    private View rootView;
    private ImageButton backButton;
    private TextView titleText;

    private AppContext appContext;
    private String userName;
    private String loginType;

    ExpandableListView expandableList;
    View loadingMask;
    ShopExpandableAdapter adapter;
    /**
     * Catalog rows, one per group. ShopHandler replaces this with the loaded table, and
     * ChildClickListener reads each group's "list" from it.
     */
    DataTable catalog;

    private Handler handler;

    private RelativeLayout myClassLayout;
    private RelativeLayout myWrongLayout;
    private RelativeLayout myTestLayout;
    private RelativeLayout faqLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_shop_father, null);
        initViews();

        // Setup runs after AppContext.requestTimeout milliseconds on the UI thread's looper. Until
        // then the handler, data load and listeners do not exist, so clicks in that window do
        // nothing.
        new Handler().postDelayed(new InitShopRunnable(this), AppContext.requestTimeout);
        return rootView;
    }

    private void initViews() {
        // Marker that ShopHandler checks before acting; initData sets it again when the delayed
        // setup runs.
        AppContext.userName = "ShopFatherActivity";
        titleText = (TextView) rootView.findViewById(R.id.tv_layout_fragment_head_title);
        titleText.setText("在线商城");
        backButton = (ImageButton) rootView.findViewById(R.id.ib_layout_fragment_head_back);
        backButton.setImageResource(R.drawable.open_left_menu);

        //各入口
        myClassLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_myclass);
        myTestLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_mytest);
        myWrongLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_mywrong);
        faqLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_myfaqquestion);

        expandableList = (ExpandableListView) rootView.findViewById(R.id.lv_layout_shop_father);
        expandableList.setGroupIndicator(null);
        loadingMask = rootView.findViewById(R.id.rl_zhezhao);
        // Stays visible until ShopHandler receives message 1, so a failed load leaves it shown.
        loadingMask.setVisibility(View.VISIBLE);
    }

    final void initHandler() {
        handler = new ShopHandler(this);
    }

    final void bindListeners() {
        backButton.setOnClickListener(new BackToMenuListener(this));
        expandableList.setOnChildClickListener(new ChildClickListener(this));

        //入口监听
        myClassLayout.setOnClickListener(new MyClassClickListener(this));
        myTestLayout.setOnClickListener(new MyTestClickListener(this));
        myWrongLayout.setOnClickListener(new MyWrongClickListener(this));
        faqLayout.setOnClickListener(new ShopFaqClickListener(this));

    }

    /**
     * Called from InitShopRunnable after initHandler, because loadCatalog starts the worker thread
     * that sends messages to handler.
     */
    final void initData() {
        AppContext.userName = "ShopFatherActivity";
        appContext = (AppContext) AppContext.getAppContext();
        userName = ConfigPrefs.getString2(getActivity(), "username");
        loginType = ConfigPrefs.getString2(getActivity(), "logintype");
        loadCatalog();
        catalog = new DataTable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code matters: 456 from any started activity opens free play, and the
        // request code and intent are ignored.
        if (456 == resultCode) {
            openFreePlay();
        }
    }

    private void openFreePlay() {
        startActivity(new Intent(getActivity(), FreePlayActivity.class));
    }

    private void loadCatalog() {
        new LoadCatalogThread(this).start();
    }

    /**
     * Called from LoadCatalogThread, because NetworkUtil.postForm returns the response
     * synchronously. Each branch below, including the JSONException catch, sends exactly one
     * message to handler.
     */
    final void fetchCatalog() {
        ParamMap<String, String> paramMap = new ParamMap<>();
        // The form carries a command name plus a json field that holds a fixed one-key object.
        paramMap.put("command", "YKOneLevelCatalog");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("xxx","xxx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("json", jsonObject.toString());
        String result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                // A missing "Status" or "Data" key throws JSONException and ends in message 2, the
                // same outcome as "FAIL".
                if (jsonResult.getString("Status").equals("FAIL")) {
                    handler.sendEmptyMessage(SECOND_REQUEST);
                } else {
                    String reData = jsonResult.getString("Data");
                    DataTable data = DataTableParser.parse(new JSONArray(reData));
                    // A null or zero-row table also counts as failure, so message 1 always carries
                    // at least one row.
                    if (data == null || data.getRowCount() == 0) {
                        handler.sendEmptyMessage(SECOND_REQUEST);
                    } else {
                        Message msg = new Message();
                        msg.what = FIRST_REQUEST;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(SECOND_REQUEST);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(SECOND_REQUEST);
        }
    }

}
