package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.AdPlaceholder;

/** Stand-in for the ad service's splash (see TTAdSdk): it counts down and ends by itself. */
public class TTSplashAd {
    private static final long COUNTDOWN_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot adSlot) {
        view = AdPlaceholder.create(context, AdPlaceholder.SPLASH, adSlot.imageWidth, adSlot.imageHeight,
                this::click, this::skip);
    }

    public View getSplashView() {
        return view;
    }

    /** The splash shows once it has its listener, and its countdown starts. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdShow(view, 0));
        handler.postDelayed(listener::onAdTimeOver, COUNTDOWN_MILLIS);
    }

    private void click() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> listener.onAdClicked(view, 0));
    }

    private void skip() {
        handler.removeCallbacksAndMessages(null);
        handler.post(listener::onAdSkip);
    }
}
