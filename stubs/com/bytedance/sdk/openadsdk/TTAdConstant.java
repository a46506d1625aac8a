package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad service's constants (see TTAdSdk). */
public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
