package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad service's native express ad (see GDTADManager): shown once rendered; a
 * video ad caches by itself once loaded, and its video completes by itself after it is shown.
 */
public class NativeExpressADView extends FrameLayout {
    private static final int VIDEO_PATTERN = 2;
    private static final int IMAGE_PATTERN = 1;
    private static final long VIDEO_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean video;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize adSize, boolean video, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.video = video;
        this.listener = listener;
        int width = adSize.width == -1 ? context.getResources().getDisplayMetrics().widthPixels
                : AdPlaceholder.pixels(context, adSize.width);
        addView(AdPlaceholder.create(context, AdPlaceholder.NATIVE, width, AdPlaceholder.pixels(context, adSize.height),
                () -> handler.post(() -> listener.onADClicked(this)),
                () -> handler.post(() -> listener.onADClosed(this))));
    }

    public AdData getBoundData() {
        // Only the pattern type is answered, 2 for a video posId and 1 otherwise; the service's
        // AdData carries more fields than this one method.
        return () -> video ? VIDEO_PATTERN : IMAGE_PATTERN;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        handler.post(() -> {
            listener.onRenderSuccess(this);
            handler.post(() -> {
                listener.onADExposure(this);
                if (video) {
                    handler.postDelayed(() -> mediaListener.onVideoComplete(this), VIDEO_MILLIS);
                }
            });
        });
    }

    /** The video caches by itself once the ad is loaded, so there is nothing left to preload. */
    public void preloadVideo() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    void cache() {
        if (video) {
            handler.post(() -> mediaListener.onVideoCached(this));
        }
    }
}
