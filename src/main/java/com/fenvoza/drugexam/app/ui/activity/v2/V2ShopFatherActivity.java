/*
 * Shows the top-level shop catalogue. onCreate only finds the views and shows the mask, then posts
 * a ShopFatherRefreshRunnable after AppContext.requestTimeout. createHandlers, bindListeners and
 * setupShop are package-visible setup steps. setupShop reads user settings, binds an empty table
 * to FreePlayFatherAdapter and starts a ShopFatherLoadThread. fetchShopList blocks on the
 * YKOneLevelCatalog POST and reports through dataHandler, so createHandlers must run before any
 * fetch. A child screen returning result code 456 leads to V2FreePlayActivity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.FreePlayFatherAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ShopFatherActivity extends BaseActivity {

    /**
     * Codes posted to dataHandler: 1 carries a non-empty DataTable, 3 covers every failure or
     * empty result, and 4 marks a login failure.
     */
    private static final int MSG_SHOP_LOADED = 1;
    private static final int MSG_SHOP_EMPTY  = 3;
    private static final int MSG_SHOP_LOGIN  = 4;
    private View backView;
    View maskView;
    private ListView shopList;
    FreePlayFatherAdapter shopAdapter;
    private String username;
    private String loginType;
    private MarqueeTextView titleView;
    private AppContext appContext;
    DataTable shopData;
    Context context;
    private Handler dataHandler;
    Handler callbackHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_layout_shop_father);
        initViews();
        Handler handler = new Handler();
        ShopFatherRefreshRunnable runnable = new ShopFatherRefreshRunnable(this);
        handler.postDelayed(runnable, AppContext.requestTimeout);
    }

    private void initViews() {
        context  = this;
        backView = findViewById(R.id.backRl);
        titleView = (MarqueeTextView) findViewById(R.id.titleTv);
        titleView.setText(getResources().getString(R.string.shop_online));
        shopList = (ListView) findViewById(R.id.lv_layout_shop_father);
        maskView = findViewById(R.id.rl_zhezhao);
        maskView.setVisibility(View.VISIBLE);
    }

  
    final void createHandlers() {
        dataHandler = new ShopFatherHandler(this);
        callbackHandler = new ShopFatherLoginHandler(this);
    }

    final void bindListeners() {
        backView.setOnClickListener(new ShopFatherCloseListener(this));
        shopList.setOnItemClickListener(new ShopFatherItemClickListener(this));
    }

    /**
     * Starts from an empty table, so the adapter is bound before any rows exist. createHandlers
     * must already have run, because the load started here reports through dataHandler.
     */
    final void setupShop() {
        AppContext.userName = "ShopFatherFragment";
        appContext = (AppContext) AppContext.getAppContext();
        username = ConfigPrefs.getString2(context, "username");
        loginType = ConfigPrefs.getString2(context, "logintype");
        shopData = new DataTable();
        shopAdapter = new FreePlayFatherAdapter(this, shopData, R.layout.item_freeplay_father);
        shopList.setAdapter(shopAdapter);
        loadShopList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 456 is acted on, by opening the free-play screen; every other code is
        // ignored.
        if (456 == resultCode) {
            openFreePlay();
        }
    }

    private void openFreePlay() {
        Intent backIntent = new Intent(this, V2FreePlayActivity.class);
        startActivity(backIntent);
    }

    final void loadShopList() {
        new ShopFatherLoadThread(this).start();
    }

    /**
     * Blocks on the network, so it must run off the UI thread. An empty reply, a JSON error, a
     * FAIL without IsLogin "1" or a Data array with no rows each post MSG_SHOP_EMPTY. Rows post
     * MSG_SHOP_LOADED with the parsed table.
     */
    final void fetchShopList() {
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "YKOneLevelCatalog");
        JSONObject json = new JSONObject();
        try {
            json.put("xxx", "xxx");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.put("json", json.toString());
        String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL, params);
        Log.i("info", "class" + result);

        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Status").equals("FAIL")) {
                    // A login failure both posts MSG_SHOP_LOGIN and opens the relogin dialog with
                    // code 100 on dataHandler.
                    if ("1".equals(jsonObject.getString("IsLogin"))) {
                        String messageContent = jsonObject.getString("Message");
                        Message loginMessage = new Message();
                        loginMessage.obj = loginMessage;
                        loginMessage.what = MSG_SHOP_LOGIN;
                        dataHandler.sendMessage(loginMessage);
                        UiHelper.showReloginDialog(this, messageContent, dataHandler, 100);
                    } else {
                        dataHandler.sendEmptyMessage(MSG_SHOP_EMPTY);
                    }
                } else {
                    String dataStr = jsonObject.getString("Data");
                    DataTable newData = DataTableParser.parse(new JSONArray(dataStr));
                    if (newData != null && newData.getRowCount() != 0) {
                        Message msg = new Message();
                        msg.what = MSG_SHOP_LOADED;
                        msg.obj  = newData;
                        dataHandler.sendMessage(msg);
                    } else {
                        dataHandler.sendEmptyMessage(MSG_SHOP_EMPTY);
                    }
                }
            } catch (JSONException e) {
                dataHandler.sendEmptyMessage(MSG_SHOP_EMPTY);
                e.printStackTrace();
            }
        } else {
            dataHandler.sendEmptyMessage(MSG_SHOP_EMPTY);
        }
    }

}
