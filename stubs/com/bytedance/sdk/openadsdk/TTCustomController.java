package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad service's device-data controller (see TTAdSdk). */
public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract TTLocation getTTLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract String getDevOaid();
}
