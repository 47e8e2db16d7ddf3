// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent). The served
// com.umeng.analytics:analytics 6.x has no onError(Context) and its class com.umeng.analytics.a
// clashes with this project's package com.umeng.analytics.a. Sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.a.d;
import com.umeng.common.Log;

import org.json.JSONObject;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void setDebugMode(boolean debug) {
    }

    /** Uncaught errors go to an error record d, whose JSON is logged, then to the previous handler. */
    public static void onError(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    JSONObject json = new JSONObject();
                    new d(throwable).b(json);
                    Log.b(TAG, json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * Umeng's agent ends a session here and starts one in onResume; this one keeps no sessions.
     */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
