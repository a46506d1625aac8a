package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Collections;

import standin.AdPlaceholder;
import standin.VideoAd;

/** Stand-in for the ad service's reward video (see GDTADManager and VideoAd): a watched video earns the reward. */
public class RewardVideoAD extends VideoAd {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
    }

    public void loadAD() {
        GDTADManager.getInstance().request(handler, posId, listener::onError, () -> {
            listener.onADLoad();
            handler.post(listener::onVideoCached);
        });
    }

    public void showAD(Activity activity) {
        play(activity, AdPlaceholder.REWARD);
    }

    @Override
    protected void shown() {
        listener.onADShow();
        listener.onADExpose();
    }

    @Override
    protected void clicked() {
        listener.onADClick();
    }

    @Override
    protected void completed() {
        listener.onVideoComplete();
        // The map handed to onReward is always empty here, while the service's SDK can fill it
        // with reward details such as a transaction id.
        listener.onReward(Collections.emptyMap());
    }

    /** The service's reward video has no skip: the × only closes it. */
    @Override
    protected void skipped() {
    }

    @Override
    protected void closed() {
        listener.onADClose();
    }
}
