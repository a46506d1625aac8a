package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad service's rendered ad (see TTAdSdk): a banner, native or draw ad shows as
 * soon as it is rendered into the window; an interstitial shows in a Dialog when asked.
 */
public class TTNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final float width;
    private final float height;
    private final boolean interstitial;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    TTNativeExpressAd(Context context, AdSlot adSlot, int color, boolean interstitial) {
        width = adSlot.expressWidth;
        height = adSlot.expressHeight;
        this.interstitial = interstitial;
        view = AdPlaceholder.create(context, color, AdPlaceholder.pixels(context, width),
                AdPlaceholder.pixels(context, height), this::click, this::cross);
    }

    /** An AdInteractionListener also hears the interstitial's dismiss. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** The placeholder's video neither fails nor reports its progress. */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** The stand-in has one ad to show, so nothing turns over. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void render() {
        handler.post(() -> {
            listener.onRenderSuccess(view, width, height);
            // onAdShow comes only if the view is already attached when rendered; a view attached
            // later never reports a show here.
            if (!interstitial && view.isAttachedToWindow()) {
                handler.post(() -> listener.onAdShow(view, 0));
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = AdPlaceholder.dialog(activity, view, view.getLayoutParams().width, view.getLayoutParams().height,
                () -> handler.post(() -> ((AdInteractionListener) listener).onAdDismiss()));
        handler.post(() -> listener.onAdShow(view, 0));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void click() {
        handler.post(() -> listener.onAdClicked(view, 0));
    }

    private void cross() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislikeCallback != null) {
            handler.post(() -> dislikeCallback.onSelected(0, "dislike"));
        }
    }
}
