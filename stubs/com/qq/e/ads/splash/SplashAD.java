package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;

import standin.AdPlaceholder;

/** Stand-in for the ad service's splash (see GDTADManager): it counts down and is dismissed by itself. */
public class SplashAD {
    private static final long COUNTDOWN_MILLIS = 3000;
    private static final long EXPIRY_MILLIS = 30 * 60 * 1000;
    private static final int FULL = ViewGroup.LayoutParams.MATCH_PARENT;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored and onADTick is never called, unlike the service's splash, which
     * bounds the fetch by fetchDelay and ticks through its countdown.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
    }

    public void fetchAndShowIn(ViewGroup container) {
        GDTADManager.getInstance().request(handler, posId, listener::onNoAD, () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRY_MILLIS);
            handler.post(() -> {
                container.addView(AdPlaceholder.create(activity, AdPlaceholder.SPLASH, FULL, FULL,
                        () -> handler.post(listener::onADClicked), this::skip));
                listener.onADPresent();
                handler.post(listener::onADExposure);
                handler.postDelayed(listener::onADDismissed, COUNTDOWN_MILLIS);
            });
        });
    }

    private void skip() {
        handler.removeCallbacksAndMessages(null);
        handler.post(listener::onADDismissed);
    }
}
