package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad service's banner listener (see GDTADManager). */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onNoAD(AdError adError);
}
