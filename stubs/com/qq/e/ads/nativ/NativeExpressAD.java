package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad service's native express loader (see GDTADManager). The service decides
 * an ad's kind by its placement; here a posId that contains "video" gives a video ad.
 */
public class NativeExpressAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored, so every video placeholder is accepted whatever its length, unlike the service's
     * loader, which uses it as the shortest video duration it will take.
     */
    public void setMinVideoDuration(int seconds) {
    }

    /** The placeholder's video always plays by itself. */
    public void setVideoPlayPolicy(int videoPlayPolicy) {
    }

    /** The stand-in fills a request with one ad, whatever the count. */
    public void loadAD(int count) {
        GDTADManager.getInstance().request(handler, posId, listener::onNoAD, () -> {
            NativeExpressADView view = new NativeExpressADView(context, adSize, posId.contains("video"), listener);
            listener.onADLoaded(Collections.singletonList(view));
            view.cache();
        });
    }
}
