// Stand-in for the retired Alipay SDK's AliPay (a payment service, not served): no payment is
// made, so pay() answers unpaid (status 4000) unless a test's own call sets the answer.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private static String answer = "resultStatus={4000};memo={未支付};result={}";

    public AliPay(Activity activity, Handler handler) {
    }

    /**
     * orderInfo is ignored and no payment runs, unlike the SDK's pay.
     */
    public String pay(String orderInfo) {
        return answer;
    }

    /** For tests only: the answer that pay() gives from now on. */
    public static void setAnswerForTest(String result) {
        answer = result;
    }
}
