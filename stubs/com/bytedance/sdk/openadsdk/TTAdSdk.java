package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ad service's SDK, not the service: it fills every request whose posId is not
 * empty with one placeholder ad, and posts every answer to the main looper.
 */
public class TTAdSdk {
    static final int CODE_REFUSED = 40000;

    private static TTAdManager adManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(CODE_REFUSED, "appId is empty");
                return;
            }
            adManager = new TTAdManager();
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
