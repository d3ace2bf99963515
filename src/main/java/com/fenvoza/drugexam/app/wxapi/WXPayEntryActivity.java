/*
 * Receives the WeChat pay result for this app and shows it on a result screen. The SDK delivers
 * the launching intent to onResp, which maps the error code to a PayResultHandler message. On
 * success it also starts a PayCallbackTask that posts the result to the app server and, on a
 * reply, redraws the success view and toasts the server's message. The views and paySuccess flag
 * are package-private because PayResultHandler and ResultBackClickListener write and read them
 * directly.
 */
package com.fenvoza.drugexam.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    TextView moneyText;
    TextView resultText;
    ImageView resultImage;
    private Button backButton;
    private IWXAPI wxApi;
    boolean paySuccess = false;
    /**
     * Created while the activity is constructed, so messages run on the main thread after the
     * current callback returns, never inside onResp itself.
     */
    protected Handler handler = new PayResultHandler(this);
    private PayCallbackTask callbackTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        initViews();
        backButton.setOnClickListener(new ResultBackClickListener(this));
    }

    private void initViews() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Any onResp call made during handleIntent only posts handler messages, so looking up the
        // views on the next lines still happens before those messages touch them.
        wxApi.handleIntent(getIntent(), this);
        resultText = (TextView) findViewById(R.id.payresult);
        resultImage = (ImageView) findViewById(R.id.image_payresult);
        moneyText = (TextView) findViewById(R.id.payresult_money);
        backButton = (Button) findViewById(R.id.ib_payresult_back);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest result delivered to
        // this running activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("info", "微信返回结果：" + resp.errCode);
        // Responses that are not pay responses are ignored and leave the screen unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:// 成功
                    // The channel, version name and imei go in as oid, ono and transAmt, and the
                    // status is the string "0". The success message is posted at once, without
                    // waiting for the server reply.
                    submitPayCallback(AppContext.channel,AppContext.versionName, AppContext.imei, resp.errCode + "");
                    handler.sendEmptyMessage(0);
                    break;
                case -2:// 取消
                    handler.sendEmptyMessage(2);
                    break;
                case -1:// 错误
                    handler.sendEmptyMessage(1);
                    break;
                default:
                    handler.sendEmptyMessage(3);
                    break;
            }
        }
    }
    private void submitPayCallback(String oid, String ono, String transAmt,String ststus) {
        // An unfinished earlier callback is cancelled so only the newest request reaches
        // onPostExecute and updates the screen.
        if(callbackTask!=null&&callbackTask.getStatus()!=AsyncTask.Status.FINISHED)
            callbackTask.cancel(true);
        callbackTask = new PayCallbackTask();
        // The String[] itself becomes the varargs array, which is why doInBackground can cast its
        // Object[] back to String[].
        callbackTask.execute(new String[]{oid, ono, transAmt, ststus});
    }

    private class PayCallbackTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg) {
            return requestPayCallback((String[]) arg);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        /**
         * Builds a form with command "PayCallBack" and a "json" field holding the four values plus
         * platform "WeChat". If building the JSON fails, no request is sent and null is returned.
         */
        protected String requestPayCallback(String... arg) {
            String oid = arg[0];
            String ono = arg[1];
            String transAmt = arg[2];
            String status = arg[3];
            String response = null;
            ParamMap<String, String> paramsMap = new ParamMap<String, String>();
            JSONObject json = new JSONObject();
            try {
                paramsMap.put("command", "PayCallBack");
                json.put("oid", oid);
                json.put("ono", ono);
                json.put("transAmt", transAmt);
                json.put("status", status);
                json.put("platform", "WeChat");
                paramsMap.put("json", json.toString());
                response = NetworkUtil.postForm(WXPayEntryActivity.this, AppConstants.MOBILE_URL, paramsMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void showResult(String response) {
            super.onPostExecute(response);
            // A null or empty reply only shows a network error toast and leaves the screen as
            // PayResultHandler drew it.
            if (StringUtil.isEmpty(response)) {
                Toast.makeText(WXPayEntryActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject result = new JSONObject(response);
                    // The views are set before reading "Message", so a reply that parses but has
                    // no "Message" key still shows success; a JSONException is only printed.
                    resultImage.setBackgroundResource(R.drawable.apply_right);
                    moneyText.setText("\u00A5" + AppContext.imei);
                    resultText.setText("支付成功");
                    Toast.makeText(WXPayEntryActivity.this, result.getString("Message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
