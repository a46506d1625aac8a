package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad service's interstitial (see GDTADManager): shown in a Dialog, a square of
 * the display's width, or the whole window in full-screen mode; dismissing it is its close.
 */
public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The placeholder has no video, so the options change nothing. */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
    }

    public void loadAD() {
        GDTADManager.getInstance().request(handler, posId, listener::onNoAD, listener::onADReceive);
    }

    /**
     * Loads the same placeholder as loadAD; only showFullScreenAD differs, by filling the window.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        int side = activity.getResources().getDisplayMetrics().widthPixels;
        present(activity, AdPlaceholder.INTERSTITIAL, side, side);
    }

    public void showFullScreenAD(Activity activity) {
        present(activity, AdPlaceholder.VIDEO, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Closed by the app, not the person: no onADClosed. */
    public void close() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        close();
    }

    private void present(Activity activity, int color, int width, int height) {
        dialog = AdPlaceholder.dialog(activity, AdPlaceholder.create(activity, color, width, height,
                () -> handler.post(listener::onADClicked), () -> dialog.dismiss()),
                width, height, () -> handler.post(listener::onADClosed));
        handler.post(listener::onADOpened);
        handler.post(listener::onADExposure);
    }
}
