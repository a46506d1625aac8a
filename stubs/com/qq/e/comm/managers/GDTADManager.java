package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the ad service's SDK, not the service: it fills every request whose posId is not
 * empty with one placeholder ad, once the SDK has an appId, and posts every answer to the main
 * looper.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private static final int CODE_REFUSED = 4001;

    private String appId = "";

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return !TextUtils.isEmpty(appId);
    }

    /** Stand-in's own: answers a request on the ad's handler, refused or filled. */
    public void request(Handler handler, String posId, Consumer<AdError> refused, Runnable fill) {
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                refused.accept(new AdError(CODE_REFUSED, "the SDK has no appId"));
            } else if (TextUtils.isEmpty(posId)) {
                refused.accept(new AdError(CODE_REFUSED, "posId is empty"));
            } else {
                fill.run();
            }
        });
    }
}
