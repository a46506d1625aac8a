package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad service's location value (see TTAdSdk); nothing here reads one. */
public class TTLocation {
}
