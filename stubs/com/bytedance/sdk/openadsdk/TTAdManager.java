package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad service's manager (see TTAdSdk). */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
