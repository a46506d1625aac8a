package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import standin.AdPlaceholder;

/** Stand-in for the ad service's loader (see TTAdSdk): an empty posId is refused. */
public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** The timeout never passes: the stand-in answers at once. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        load(adSlot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, adSlot)));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, AdPlaceholder.BANNER, false);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, AdPlaceholder.INTERSTITIAL, true);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, AdPlaceholder.NATIVE, false);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, AdPlaceholder.DRAW, false);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        load(adSlot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            // Cached is posted one main-looper turn after the load callback with nothing
            // downloaded, unlike the service's SDK, which reports it once the video file is
            // stored.
            handler.post(listener::onFullScreenVideoCached);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        load(adSlot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            handler.post(listener::onRewardVideoCached);
        });
    }

    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener, int color, boolean interstitial) {
        load(adSlot, listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, adSlot, color, interstitial))));
    }

    private void load(AdSlot adSlot, BiConsumer<Integer, String> onError, Runnable fill) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                onError.accept(TTAdSdk.CODE_REFUSED, "posId is empty");
            } else {
                fill.run();
            }
        });
    }
}
