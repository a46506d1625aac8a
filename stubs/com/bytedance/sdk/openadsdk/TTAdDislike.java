package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad service's dislike (see TTAdSdk): the placeholder's × is the dislike. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();

        void onShow();
    }
}
