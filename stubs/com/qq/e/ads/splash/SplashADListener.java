package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad service's splash listener (see GDTADManager). */
public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADLoaded(long expireTimestamp);
}
