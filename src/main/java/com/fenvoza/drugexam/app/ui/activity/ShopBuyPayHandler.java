/*
 * Message handler for the purchase screen that turns background results into UI updates. Each code
 * expects a given type in msg.obj: case 1 a JSONObject of product data, and the other handled
 * cases strings. Product data fills the order form, Alipay results go to the pay callback, WeChat
 * prepay JSON becomes a PayReq sent through the activity's wxApi, success returns to
 * DrugexamMainActivity, and codes 16 and 17 open a relogin dialog. Most branches hide the mask
 * view first.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.pay.PayResult;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ShopBuyPayHandler extends Handler {
    final ShopBuyActivity activity;

    ShopBuyPayHandler(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage is empty, so this call has no effect on the cases below.
        super.handleMessage(msg);
        JSONObject object;
        switch (msg.what) {
            case 1: // 商品信息
                activity.maskView.setVisibility(View.GONE);
                object = (JSONObject) msg.obj;
                // "N" is set before the read, so a missing ShowMemberAddress key leaves the
                // address section hidden; only the exact value "Y" shows it.
                activity.isNeedSaveAddr = "N";
                try {
                    activity.isNeedSaveAddr = object.getString("ShowMemberAddress");
                } catch (Exception e) {
                }
                if ("Y".equals(activity.isNeedSaveAddr)) {
                    activity.addressLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.addressLayout.setVisibility(View.GONE);
                }
                activity.fillOrderInfo(object);
                break;
            case 2: // 获取产品支付信息失败
                activity.maskView.setVisibility(View.GONE);
                Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;
            case 3: // 支付结果
            case 4:
                activity.maskView.setVisibility(View.GONE);
                // Cases 3 and 4 share this path, and both need msg.obj to be the raw result
                // string.
                PayResult result = new PayResult((String) msg.obj);
                activity.payStatus = result.getResultStatus();
                // For any status other than "9000", the result's memo is shown if it is not empty;
                // the callback below runs for every status.
                if (!activity.payStatus.equals("9000")) {
                    String memo = result.getMemo();
                    if (!StringUtil.isEmpty(memo)) {
                        Toast.makeText(activity, memo, Toast.LENGTH_SHORT).show();
                    }
                }
                // The mask hidden at the top of this case is shown again here, so it covers the
                // screen while generatePayCallback runs.
                activity.maskView.setVisibility(View.VISIBLE);
                activity.generatePayCallback();

                break;
            case 5: // 购买成功
                Toast.makeText(activity, "购买成功！", Toast.LENGTH_SHORT).show();
                activity.maskView.setVisibility(View.GONE);
                AppContext.netStatus = "Y";
                Intent intent = new Intent(activity, DrugexamMainActivity.class);
                // If a DrugexamMainActivity is already in the task, CLEAR_TOP returns to it and
                // drops the activities above it, and finish also closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 9:
                activity.maskView.setVisibility(View.GONE);
                String payResult1 = (String) msg.obj;
                // The order id, check amount and order number are copied into AppContext's
                // channel, imei and versionName fields.
                AppContext.channel = activity.orderId;
                AppContext.imei = activity.checkAmount;
                AppContext.versionName = activity.orderNo;
                System.out.println("订单id："+AppContext.channel);
                System.out.println("订单NO："+AppContext.versionName);
                System.out.println("订单money："+AppContext.imei);
                try {
                    // All seven keys must be present. A missing key throws JSONException, which is
                    // only printed, so no request is sent and the mask stays hidden.
                    object = new JSONObject(payResult1);

                    PayReq req = new PayReq();
                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("partnerid");
                    req.prepayId = object.getString("prepayid");
                    req.nonceStr = object.getString("noncestr");
                    req.timeStamp = object.getString("timestamp");
                    req.packageValue = object.getString("package");
                    req.sign = object.getString("sign");

                    activity.wxApi.sendReq(req);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case 6:
                String payResult2 = (String) msg.obj;
                activity.maskView.setVisibility(View.GONE);
                // Appending "" turns a null obj into the text "null" instead of passing null to
                // makeText.
                Toast.makeText(activity, payResult2 + "", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                activity.maskView.setVisibility(View.GONE);
                break;
            case 8:
                activity.maskView.setVisibility(View.GONE);
                String prepayid = (String) msg.obj;
                Toast.makeText(activity, prepayid, Toast.LENGTH_SHORT).show();
                break;
            case 16:
                String errorInfo = (String) msg.obj;
                // The codes 100 and 101 are the ones ShopBuyErrorHandler handles, by hiding the
                // mask or reloading product information.
                UiHelper.showReloginDialog(activity, errorInfo, activity.uiHandler,
                        100);
                break;
            case 17:
                String errorInfo2 = (String) msg.obj;
                UiHelper.showReloginDialog(activity, errorInfo2, activity.uiHandler,
                        101);
                break;
            default:
                break;
        }
    }
}
