package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;
import standin.VideoAd;

/** Stand-in for the ad service's full-screen video (see TTAdSdk and VideoAd). */
public class TTFullScreenVideoAd extends VideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        // ritScenes and scenes are ignored here, while the service's SDK reports them as the scene
        // the ad was shown in.
        play(activity, AdPlaceholder.VIDEO);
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
