package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;
import standin.VideoAd;

/** Stand-in for the ad service's reward video (see TTAdSdk and VideoAd): a watched video earns the reward. */
public class TTRewardVideoAd extends VideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        play(activity, AdPlaceholder.REWARD);
    }

    @Override
    protected void shown() {
        listener.onAdShow();
    }

    @Override
    protected void clicked() {
        listener.onAdVideoBarClick();
    }

    @Override
    protected void completed() {
        listener.onVideoComplete();
        // The reward is always verified with fixed values, unlike the service's SDK, which reports
        // the amount and name set for the placement.
        listener.onRewardVerify(true, 1, "reward", 0, "");
    }

    @Override
    protected void skipped() {
        listener.onSkippedVideo();
    }

    @Override
    protected void closed() {
        listener.onAdClose();
    }
}
