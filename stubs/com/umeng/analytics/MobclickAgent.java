// Stand-in for Umeng analytics' MobclickAgent (an analytics service): the served jar
// com.umeng.umsdk:common lacks stack map frames and fails the JVM's verifier under Robolectric.
// Nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
