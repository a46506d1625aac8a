package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

import standin.AdPlaceholder;

/** Stand-in for the ad service's banner (see GDTADManager): the placeholder fills the view. */
public class UnifiedBannerView extends FrameLayout {
    private static final int FULL = ViewGroup.LayoutParams.MATCH_PARENT;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in has one ad to show, so nothing refreshes. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTADManager.getInstance().request(handler, posId, listener::onNoAD, () -> {
            addView(AdPlaceholder.create(getContext(), AdPlaceholder.BANNER, FULL, FULL,
                    () -> handler.post(listener::onADClicked), () -> handler.post(listener::onADClosed)));
            listener.onADReceive();
            handler.post(listener::onADExposure);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
