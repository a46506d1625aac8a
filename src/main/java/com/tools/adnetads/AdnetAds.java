/*
 * Connects the ad SDK to a script front end through jsmethod_ entry points on a UZModule: SDK
 * setup, splash, banner, interstitial, full-screen video, reward video and native express ads.
 * Each show method reads options such as posId from the UZModuleContext. It then builds the SDK
 * object with an anonymous listener and relays the SDK's events through sendMessage as JSON
 * carrying status, code, msg and type. A showing flag per format is the shared state: callbacks
 * clear it on close or error, and while it is set a repeat show call answers onShowing instead of
 * loading a second ad. The banner is the exception, because a repeat show replaces the current
 * banner.
 */
package com.tools.adnetads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each format keeps its SDK object, its container view where it has one, and a showing flag. The
 * listeners created in the show methods read and reset these fields, so a later call sees the
 * state that the last callback left behind.
 */
public class AdnetAds extends UZModule {
    private SplashAD splashAD;
    private RelativeLayout splashADContainer;
    /**
     * True from just before fetchAndShowIn until onADDismissed or onNoAD. While it is true,
     * showSplashAD only answers onShowing.
     */
    private boolean splashADShowing = false;

    private UnifiedBannerView unifiedBannerView;
    private RelativeLayout bannerADContainer;
    /**
     * Unlike the other flags, a true value does not block showBannerAD. It makes the next show
     * call or closeBannerAD tear down the current banner view first.
     */
    private boolean bannerADShowing = false;

    private UnifiedInterstitialAD interstitialAD;
    private boolean interstitialADShowing = false;

    /**
     * Full-screen video uses the same SDK class as the interstitial but has its own field and
     * flag, so one interstitial and one full-screen video can be loading at the same time.
     */
    private UnifiedInterstitialAD fullScreenVideoAD;
    private boolean fullScreenVideoADShowing = false;

    private RewardVideoAD rewardVideoAD;
    private boolean rewardVideoADShowing = false;

    private NativeExpressAD nativeExpressAD;
    /**
     * Holds the view taken from the most recent native load, which closeNativeExpressAD destroys.
     */
    private NativeExpressADView nativeExpressADView;
    private RelativeLayout nativeExpressADContainer;
    private boolean nativeExpressADShowing = false;

    public AdnetAds(UZWebView webView) {
        super(webView);
    }

    //发送消息给前端
    public void sendMessage(UZModuleContext context, boolean status, int code, String msg, String type,
                            boolean deleteJsFunction) {
        // Builds one callback payload. status false marks an error, and code carries the SDK error
        // code or 0. msg holds the SDK event name or error text, and type holds the shared event
        // name such as onLoad, onShow, onClicked, onClosed, onError or onShowing. deleteJsFunction
        // is true only for final events (init, showing, closed, error) and false for intermediate
        // ones, so one callback receives every event of an ad.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("type", type);
            context.success(jsonObject, deleteJsFunction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //广点通sdk初始化函数
    public void jsmethod_initSdk(final UZModuleContext moduleContext) {
        // An appId passed by the caller wins. A null or empty one falls back to the android_appId
        // feature value configured under adnetAds.
        String appId = moduleContext.optString("appId");
        if(TextUtils.isEmpty(appId)){
            appId = getFeatureValue("adnetAds","android_appId");
        }
        // Initialises with the application context, not the activity. onInit is sent as soon as
        // this call returns, not from an SDK callback.
        GDTADManager.getInstance().initWith(context().getApplicationContext(), appId);
        sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", true);
    }

    public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
        // A second call while a splash is up gets onShowing, which ends its callback, and leaves
        // the running splash untouched.
        if (splashADShowing) {
            sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing",
                    true);
            return;
        }
        final String posId = moduleContext.optString("posId");
        final String logo = moduleContext.optString("logo");
        // A new container is created on every call. The listener reads this field, so its
        // callbacks act on the newest container.
        splashADContainer = new RelativeLayout(context());
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int statusBarHeight = 0;
        // Looks up the platform status_bar_height dimension. If it is not found, resourceId is 0
        // and nothing is added to the display height.
        int resourceId = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context().getResources().getDimensionPixelSize(resourceId);
        }
        height += statusBarHeight;
        final int adWidth = width;
        int adHeight = height;
        final int logoWidth = width;
        // The logo band is full width and one third of the width tall; a 1080 px wide display
        // gives a 1080 by 360 band.
        final int logoHeight = width / 3;
        final ImageView imageView = new ImageView(context());
        final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                logoWidth, logoHeight);
        // Only when a logo path is given is the ad area shortened and the logo placed under it.
        // For example, width 1080 and height 2340 plus an 80 px status bar give 2420, so the ad
        // gets 2060 and the logo's top margin is 2060. Without a logo the ad gets all 2420.
        if (!TextUtils.isEmpty(logo)) {
            try {
                // makeRealPath turns the front-end path into a readable one before the stream is
                // opened. An IOException here is only printed.
                InputStream logoStream = UZUtility.guessInputStream(makeRealPath(logo));
                //广告区域让出底部logo的高度
                adHeight -= logoHeight;
                imageLayoutParams.leftMargin = 0;
                imageLayoutParams.topMargin = adHeight;
                imageView.setLayoutParams(imageLayoutParams);
                imageView.setBackgroundColor(Color.WHITE);
                Bitmap bitmap = BitmapFactory.decodeStream(logoStream);
                logoStream.close();
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        RelativeLayout adContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                adWidth, adHeight);
        splashADContainer.removeAllViews();
        splashADContainer.addView(adContainer, adLayoutParams);
        // The outer container fills the window. The ad sits in a child of size adWidth by adHeight
        // at its top-left corner, which leaves the logo band free below it.
        insertViewToCurWindow(splashADContainer, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        splashAD = new SplashAD(activity(), posId, new SplashADListener() {
            @Override
            public void onADPresent() {
                // The logo is added only once the SDK reports the ad as presented, so if the ad
                // fails or never appears the logo is never shown.
                if (!TextUtils.isEmpty(logo)) {
                    //添加logo
                    splashADContainer.addView(imageView, imageLayoutParams);
                }
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked",
                        false);
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADDismissed() {
                // Emptying the container and clearing the flag lets a later showSplashAD start a
                // fresh splash.
                splashADContainer.removeAllViews();
                splashADShowing = false;
                sendMessage(moduleContext, true, 0, "onADDismissed", "onClosed", true);
            }

            @Override
            public void onNoAD(AdError adError) {
                splashADContainer.removeAllViews();
                splashADShowing = false;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                        "onError", true);
            }
            @Override
            public void onADLoaded(long expireTimestamp) {
                sendMessage(moduleContext, true, 0, "onADLoaded", "onLoad", false);
            }

        }, 0);
        // The flag is set before fetchAndShowIn, so a second call made during loading gets
        // onShowing.
        splashADShowing = true;
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setFlowSourceId(2);
        splashAD.setLoadAdParams(loadAdParams);
        splashAD.fetchAndShowIn(adContainer);
    }

    public void jsmethod_showBannerAD(final UZModuleContext moduleContext) {
        // An existing banner is replaced: its view is removed from the old container and destroyed
        // before the new one is built.
        if (bannerADShowing) {
            bannerADShowing = false;
            bannerADContainer.removeView(unifiedBannerView);
            unifiedBannerView.destroy();
            unifiedBannerView = null;
        }
        String posId = moduleContext.optString("posId");
        JSONObject rect = moduleContext.optJSONObject("rect");
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        int x = 0;
        int y = 0;
        // Without rect the banner sits at the window's top-left corner. Only x and y are read,
        // because the size is set from the display further down.
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
        }
        bannerADContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        bannerADContainer.setLayoutParams(layoutParams);
        // The same params both size the container to its content and carry the x and y margins
        // into the window.
        insertViewToCurWindow(bannerADContainer, layoutParams);
        unifiedBannerView = new UnifiedBannerView(activity(), posId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                sendMessage(moduleContext, true, 0, "onADReceive", "onLoad", false);
            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClosed() {
                // A close by the user clears the flag and ends the callback, so the next
                // showBannerAD skips the teardown step.
                bannerADContainer.removeAllViews();
                bannerADShowing = false;
                unifiedBannerView.destroy();
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onNoAD(AdError adError) {
                bannerADContainer.removeAllViews();
                bannerADShowing = false;
                unifiedBannerView.destroy();
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                        "onError", true);
            }
        });
        // The banner takes the full display width at a 6.4 to 1 ratio; a 1080 px width gives
        // round(168.75) = 169 px of height.
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                point.x, Math.round(point.x / 6.4f));
        bannerADContainer.addView(unifiedBannerView, frameLayoutParams);
        unifiedBannerView.setRefresh(30);
        // The flag is set before loadAD, so a failure reported during loading can clear it.
        bannerADShowing = true;
        unifiedBannerView.loadAD();
    }

    public void jsmethod_closeBannerAD(final UZModuleContext moduleContext) {
        // Does nothing unless a banner is up. It sends no message to the front end, and the
        // emptied container stays in the window.
        if (bannerADShowing) {
            bannerADShowing = false;
            bannerADContainer.removeView(unifiedBannerView);
            unifiedBannerView.destroy();
            unifiedBannerView = null;
        }
    }

    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
        if (interstitialADShowing) {
            sendMessage(moduleContext, true, 0, "interstitialADShowing", "onShowing",
                    true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // The listener shows the ad itself as soon as it is received, so one front-end call both
        // loads and displays it.
        interstitialAD = new UnifiedInterstitialAD(activity(), posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                interstitialAD.show();
                sendMessage(moduleContext, true, 0, "onADReceive", "onLoad", false);
            }

            @Override
            public void onVideoCached() {

            }

            // Clearing the flag here and in onADClosed is what lets another interstitial be
            // requested.
            @Override
            public void onNoAD(AdError adError) {
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                        "onError", true);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }
        });
        // Auto-play policy 1 makes getVideoPlayPolicy return 1 whatever the network is. The Wi-Fi
        // check runs only for policy 0.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false)
                //用于设置视频自动播放时视频是否静音
                .setAutoPlayPolicy(1)
                //设置视频自动播放策略
                .setDetailPageMuted(false)
                //用于设置点击查看视频详情页时视频是否静音
                .build();
        interstitialAD.setVideoOption(option);
        //根据自动播放策略和网络环境设置视频播放策略
        interstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), context()));
        // The flag is set just before loading, so repeat calls during the load get onShowing.
        interstitialADShowing = true;
        interstitialAD.loadAD();
    }

    /**
     * Maps an auto-play policy to a play policy. 0 checks Wi-Fi and gives 1 when connected or 2
     * otherwise, 1 and 2 pass through unchanged, and any other value gives 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        int videoPlayPolicy = 0;
        switch (autoPlayPolicy) {
            case 0: // 仅 Wi-Fi 下自动播放，非 Wi-Fi 手动播放
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A null network info counts as not on Wi-Fi, which leads to policy 2.
                boolean isWifi = wifiInfo != null && wifiInfo.isConnected();
                videoPlayPolicy = isWifi ? 1 : 2;
                break;
            case 1: // 自动播放
                videoPlayPolicy = 1;
                break;
            case 2: // 手动播放
                videoPlayPolicy = 2;
                break;
        }
        return videoPlayPolicy;
    }

    public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext) {
        if (fullScreenVideoADShowing) {
            sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing", "onShowing",
                    true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // Follows the interstitial flow, but uses loadFullScreenAD and showFullScreenAD with the
        // activity.
        fullScreenVideoAD = new UnifiedInterstitialAD(activity(), posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                fullScreenVideoAD.showFullScreenAD(activity());
                sendMessage(moduleContext, true, 0, "onADReceive", "onLoad", false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // Closes and destroys the ad and drops the reference before notifying. The next
                // call therefore builds a new object, and later callbacks of this ad cannot reach
                // a destroyed one through the field.
                fullScreenVideoADShowing = false;
                fullScreenVideoAD.close();
                fullScreenVideoAD.destroy();
                fullScreenVideoAD = null;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                        "onError", true);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                fullScreenVideoADShowing = false;
                fullScreenVideoAD.close();
                fullScreenVideoAD.destroy();
                fullScreenVideoAD = null;
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }
        });
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false)
                //用于设置视频自动播放时视频是否静音
                .setAutoPlayPolicy(1)
                //设置视频自动播放策略
                .setDetailPageMuted(false)
                //用于设置点击查看视频详情页时视频是否静音
                .build();
        fullScreenVideoAD.setVideoOption(option);
        //根据自动播放策略和网络环境设置视频播放策略
        fullScreenVideoAD.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), context()));
        fullScreenVideoADShowing = true;
        fullScreenVideoAD.loadFullScreenAD();
    }

    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
        if (rewardVideoADShowing) {
            sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing",
                    true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // The id is read once and captured by the listener. It is set on the load params just
        // before showAD, not before loadAD.
        final String wxappId = moduleContext.optString("wxappId");
        // Built with context() rather than activity(), while showAD below is given the activity.
        rewardVideoAD = new RewardVideoAD(context(), posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LoadAdParams loadAdParams = new LoadAdParams();
                loadAdParams.setWXAppId(wxappId);
                rewardVideoAD.setLoadAdParams(loadAdParams);
                // Shows the ad the moment it loads, as the interstitial formats do.
                rewardVideoAD.showAD(activity());
                sendMessage(moduleContext, true, 0, "onADLoad", "onLoad", false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                sendMessage(moduleContext, true, 0, "onADShow", "onShow", false);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map is not forwarded, so the front end only learns that a reward
                // happened.
                sendMessage(moduleContext, true, 0, "onReward", "onReward", false);
            }

            @Override
            public void onADClick() {
                sendMessage(moduleContext, true, 0, "onADClick", "onClicked", false);
            }

            @Override
            public void onVideoComplete() {
                sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
            }

            @Override
            public void onADClose() {
                // Only onADClose and onError clear the flag and end the callback.
                rewardVideoADShowing = false;
                sendMessage(moduleContext, true, 0, "onADClose", "onClosed", true);
            }


            @Override
            public void onError(AdError adError) {
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                        "onError", true);
            }
        });
        // The flag is set before loadAD, so a repeat call made during loading gets onShowing.
        rewardVideoADShowing = true;
        rewardVideoAD.loadAD();
    }


    public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext) {
        if (nativeExpressADShowing) {
            sendMessage(moduleContext, true, 0, "nativeExpressADShowing", "onShowing",
                    true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // frameName and fixed are captured and later passed to insertViewToCurWindow together with
        // the container.
        final String frameName = moduleContext.optString("frameName", "");
        final boolean fixed = moduleContext.optBoolean("fixed", false);
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = 0;
        int y = 0;
        int w = -1;
        int h = -2;
        // Without rect, ADSize receives -1 and -2 unchanged. With rect, any missing key reads as 0
        // through optInt.
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
            w = rect.optInt("w");
            h = rect.optInt("h");
        }
        nativeExpressADContainer = new RelativeLayout(context());
        // Final because both the video-cached callback and the plain branch reuse these params
        // when they insert the container later.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        nativeExpressADContainer.setLayoutParams(layoutParams);
        nativeExpressADContainer.setBackgroundColor(Color.WHITE);
        nativeExpressAD = new NativeExpressAD(activity(), new ADSize(w, h), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                nativeExpressADShowing = false;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                        "onError", true);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Only the first view is used, matching the single ad requested by loadAD(1).
                nativeExpressADView = list.get(0);
                // 2 表示视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                            sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted",
                                    false);
                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                            // A playback error empties and hides the container and clears the
                            // flag, so another native ad can be requested.
                            nativeExpressADShowing = false;
                            nativeExpressADContainer.removeAllViews();
                            nativeExpressADContainer.setVisibility(View.GONE);
                            sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(),
                                    "onError", true);
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                            //视频缓存完成后再渲染并展示
                            nativeExpressADView.render();
                            // The container enters the window only at this point, so a video that
                            // never finishes caching is never shown and sends no onLoad.
                            nativeExpressADContainer.addView(nativeExpressADView);
                            insertViewToCurWindow(nativeExpressADContainer, layoutParams, frameName, fixed);
                            nativeExpressADView.preloadVideo();
                            sendMessage(moduleContext, true, 0, "onVideoCached", "onLoad",
                                    false);
                        }
                    });
                } else {
                    // A non-video ad goes into the window straight away, and onADLoaded is
                    // reported as onLoad.
                    nativeExpressADView.render();
                    nativeExpressADContainer.addView(nativeExpressADView);
                    insertViewToCurWindow(nativeExpressADContainer, layoutParams, frameName, fixed);
                    sendMessage(moduleContext, true, 0, "onADLoaded", "onLoad", false);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Reports code 0 because this callback carries no AdError; the flag is cleared so
                // the ad can be requested again.
                nativeExpressADShowing = false;
                sendMessage(moduleContext, false, 0, "onRenderFail", "onError", true);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // The container is emptied and hidden, not removed, so it stays in the window
                // invisible.
                nativeExpressADShowing = false;
                nativeExpressADContainer.removeAllViews();
                nativeExpressADContainer.setVisibility(View.GONE);
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        //设置广告允许出现的最小视频时长，单位：秒
        nativeExpressAD.setMinVideoDuration(10);
        // Unlike in the interstitial formats, this option only supplies the play policy; it is
        // never set on nativeExpressAD.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), context()));
        nativeExpressAD.loadAD(1);
        // Here the flag is set after loadAD rather than before it, as the other formats do.
        nativeExpressADShowing = true;
    }

    public void jsmethod_closeNativeExpressAD(final UZModuleContext moduleContext) {
        // Destroys the view only if one was loaded, and sends no message. It also works when the
        // ad never reached the window.
        if (nativeExpressADShowing) {
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            nativeExpressADShowing = false;
            nativeExpressADContainer.removeAllViews();
            nativeExpressADContainer.setVisibility(View.GONE);
        }
    }
}
