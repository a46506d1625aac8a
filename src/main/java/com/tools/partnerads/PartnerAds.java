/*
 * Lets the host script show ads from a native ad SDK: splash, banner, interstitial, full-screen
 * video, reward video, native express and draw express ads. Each jsmethod_ call reads its
 * parameters from the module context, builds an AdSlot and asks the shared loader for an ad.
 * Listener events go back to script through sendMessage. A per-format flag marks a request as in
 * progress from the moment it is made until an error, close or dismiss clears it. initSdk must
 * succeed first, since it is the only place the loader is created. Full-screen and reward video
 * use two calls: a load call stores the ad and a later show call plays it.
 */
package com.tools.partnerads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * Script-callable ad module. Every public jsmethod_ method is reached from script, and all of them
 * share the loader, containers and flags below.
 */
public class PartnerAds extends UZModule {

    /**
     * In-progress flags, one per format. Each is set just before its load request and cleared by
     * that request's error, render-failure, close or dismiss callbacks. Splash, interstitial, both
     * video loads and native express reply onShowing while their flag is set. Banner instead tears
     * down the current ad and starts again.
     */
    private boolean splashADShowing = false;
    private boolean bannerADShowing = false;
    private boolean interstitialADShowing = false;
    private boolean fullScreenVideoADShowing = false;
    private boolean rewardVideoADShowing = false;
    private boolean nativeExpressADShowing = false;

    /**
     * Works as a toggle: calling showDrawExpressAD while this is set closes the current draw ad
     * instead of loading another.
     */
    private boolean drawExpressADShowing = false;

    /**
     * Stays null until the initSdk success callback runs, so any show or load call before that
     * fails on the first SDK request.
     */
    private TTAdNative ttAdNative;
    /**
     * Each show call creates a new container and stores it here, replacing the previous reference.
     * Listeners read these fields when their event fires, not when the request was made.
     */
    private RelativeLayout splashADContainer;
    private RelativeLayout bannerADContainer;
    private RelativeLayout interstitialADContainer;
    private RelativeLayout nativeExpressADContainer;

    private RelativeLayout drawExpressADContainer;

    /**
     * Loaded ads are kept so that later listeners, show calls and close calls can reach them. The
     * two video fields are cleared right after their ad is shown.
     */
    private TTNativeExpressAd interstitialAD;
    private TTFullScreenVideoAd fullScreenVideoAD;
    private TTRewardVideoAd rewardVideoAD;
    private TTNativeExpressAd nativeExpressAD;

    private TTNativeExpressAd drawExpressAD;

    public PartnerAds(UZWebView webView) {
        super(webView);
    }




    /**
     * Wraps every script reply in one JSON shape. Passing true for deleteJsFunction releases the
     * script callback after this message, so terminal events (onError, onClosed, onInit,
     * onShowing) pass true, and intermediate ones (onLoad, onShow, onClicked, onSkipped) pass
     * false to keep the callback alive. For example, (ctx, false, 0, "onVideoError", "onError",
     * true) sends {"status":false,"code":0,"msg":"onVideoError","type":"onError"} and then frees
     * the callback. If building the JSON throws, the exception is printed and nothing is sent.
     */
    public void sendMessage(UZModuleContext context, boolean status, int code, String msg, String type, boolean deleteJsFunction) {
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




    /**
     * js方法
     */
    public void jsmethod_initSdk(final UZModuleContext moduleContext) {
        // A call parameter takes priority. An empty or missing appId falls back to the
        // "android_appId" value in the module's "partnerAds" feature configuration.
        String appId = moduleContext.optString("appId");
        if (TextUtils.isEmpty(appId)) {
            appId = getFeatureValue("partnerAds", "android_appId");
        }
        // Passed to the builder unchecked; an absent value arrives as whatever optString returns
        // for a missing key.
        String appName = moduleContext.optString("appName");

        //oaid
        String oaId=moduleContext.optString("oaId");
        // A new controller is created on every init. Its oaid stays null unless the call supplies
        // a non-empty oaId, and the SDK reads it through getDevOaid.
        TTCustomController ttCustomController=new TTCustomController();
        if(!TextUtils.isEmpty(oaId)){
            ttCustomController.oaid=oaId;
        }

        // Initialisation finishes asynchronously. Exactly one of the two callbacks below reports
        // type "onInit" and releases the script callback.
        TTAdSdk.init(context(), new TTAdConfig.Builder().appId(appId)
                .useTextureView(true)
                .appName(appName)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .customController(ttCustomController)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                // ttAdNative is assigned only here. Every load and show method calls into it, so
                // initSdk must have reported "onInit" with status true before any ad is requested.
                ttAdNative = ttAdManager.createAdNative(context());
                // Sent only after the loader exists, so script can safely issue ad requests once
                // it sees status true.
                sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", true);
            }

            @Override
            public void fail(int code, String msg) {
                // The SDK's own failure code and message are passed through unchanged. The loader
                // stays unset, so later ad requests cannot work.
                sendMessage(moduleContext, false, code, msg, "onInit", true);
            }
        });

    }

    public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
        // A second splash request while one is in progress is answered with status true and
        // onShowing. The call does not touch the running splash and releases its own callback.
        if (splashADShowing) {
            sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        String logo = moduleContext.optString("logo");
        // Full-screen outer layer. It holds the ad container and, when a logo is given, the logo
        // band below it.
        splashADContainer = new RelativeLayout(context());
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);

        // Display size in pixels. Every size derived below for the ad slot and layouts comes from
        // these two values.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int statusBarHeight=0;
        // The status bar height is looked up by resource name in the android package. If the
        // resource is missing, the height stays 0 and the screen height is used as is.
        int resourceId = context().getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = context().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        // Adds the status bar height so the splash covers the whole screen. For example, a 1920 px
        // display with a 72 px status bar gives 1992.
        height=height+statusBarHeight;

        int adWidth = width;
        int adHeight = height;
        // The logo band spans the full width and is one third of the width tall; a 1080 px width
        // gives a 1080 x 360 band.
        int logoWidth = width;
        int logoHeight = width / 3;
        ImageView imageView = new ImageView(context());
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        // Only a non-empty logo path shortens the ad. The ad loses the band height, and the band's
        // top margin equals the new ad height, which pins it to the bottom. With 1992 and 360, the
        // ad is 1632 tall and the logo starts at y = 1632.
        if (!TextUtils.isEmpty(logo)) {
            // An IOException here is only logged. The splash still loads, and because the logo
            // path was non-empty, the image view is still added on load.
            try {
                InputStream logoStream = UZUtility.guessInputStream(makeRealPath(logo));
                adHeight = adHeight - logoHeight;
                imageLayoutParams.leftMargin = 0;
                imageLayoutParams.topMargin = adHeight;
                imageView.setLayoutParams(imageLayoutParams);
                imageView.setBackgroundColor(Color.WHITE);
                // BitmapFactory returns null for undecodable data. The image view then shows only
                // its white background.
                Bitmap bitmap = BitmapFactory.decodeStream(logoStream);
                logoStream.close();
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Inner container for the SDK's splash view. It is added to the outer layer with
        // adLayoutParams only after a successful load, so before that the outer layer is empty.
        RelativeLayout adContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        // The outer layer goes into the window before the request is made. Every failure path
        // below therefore empties it rather than removing it.
        insertViewToCurWindow(splashADContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The accepted image size is the pixel area left for the ad after any logo band is taken
        // out.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(adWidth, adHeight)
                .build();
        // Set before the asynchronous request so that a quick second call already sees the splash
        // as in progress.
        splashADShowing = true;
        // The trailing 5000 is the load timeout in milliseconds; if it runs out, onTimeout is
        // called instead of onSplashAdLoad.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load error: clears the flag so a new splash can be requested, empties the layer
                // and reports onError with the SDK code.
                splashADShowing = false;
                splashADContainer.removeAllViews();
                sendMessage(moduleContext, false, code, message, "onError", true);
            }

            @Override
            public void onTimeout() {
                splashADShowing = false;
                splashADContainer.removeAllViews();
                sendMessage(moduleContext, false, 0, "广告超时", "onError", true);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad is treated as no fill, with the same cleanup and an onError reply
                // carrying code 0.
                if (ttSplashAd == null) {
                    splashADShowing = false;
                    splashADContainer.removeAllViews();
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                View view = ttSplashAd.getSplashView();
                adContainer.addView(view);
                splashADContainer.addView(adContainer, adLayoutParams);
                // A click, a skip or the end of the countdown each end the splash. Click and skip
                // first send their own event with the callback kept, and then onClosed releases
                // it.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                        splashADShowing = false;
                        splashADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClosed", true);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onAdSkip() {
                        sendMessage(moduleContext, true, 0, "onAdSkip", "onSkipped", false);
                        splashADShowing = false;
                        splashADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onAdSkip", "onClosed", true);
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashADShowing = false;
                        splashADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onAdTimeOver", "onClosed", true);
                    }
                });
                // Added after the ad container so the logo band is drawn over the bottom of the ad
                // area.
                if (!TextUtils.isEmpty(logo)) {
                    splashADContainer.addView(imageView, imageLayoutParams);
                }
                // The callback stays alive because onShow, onClicked, onSkipped and onClosed can
                // still follow.
                sendMessage(moduleContext, true, 0, "onSplashAdLoad", "onLoad", false);

            }
        }, 5000);
    }

    /**
     * banner广告
     *
     * @param moduleContext
     */
    public void jsmethod_showBannerAD(final UZModuleContext moduleContext) {
        // Unlike the other formats, a repeated banner call replaces the current banner. It clears
        // the flag and drops the old container without sending any message to the old callback.
        if (bannerADShowing) {
            this.bannerADShowing = false;
            this.bannerADContainer.removeAllViews();
            this.bannerADContainer = null;
        }
        String posId = moduleContext.optString("posId");
        JSONObject rect = moduleContext.optJSONObject("rect");
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // Without rect, the banner sits at (0, 0), is full width and one sixth of the width tall;
        // 1080 px gives 1080 x 180. With rect, any missing key reads as 0.
        int x = 0, y = 0, width = wm.getDefaultDisplay().getWidth(), realWidth = width, realHeight = width / 6;
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
            realWidth = rect.optInt("w");
            realHeight = rect.optInt("h");
        }
        // Only the express view size follows the requested rect. The image size stays fixed at 600
        // x 90 whatever the rect says.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(realWidth, realHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 90) //这个参数设置即可，不影响模板广告的size
                .build();
        // The wrap-content container is positioned by its margins and inserted before the load, so
        // the banner view appears in it once rendering succeeds.
        bannerADContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        bannerADContainer.setLayoutParams(layoutParams);
        insertViewToCurWindow(bannerADContainer, layoutParams);
        bannerADShowing = true;
        // Every callback here checks bannerADShowing first. After closeBannerAD or a replacing
        // call, the flag tells it to ignore the stale answer instead of touching a container that
        // may be null or new.
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A banner closed before the service answers has lost its container, and its
                // answers are dropped.
                if (!bannerADShowing) {
                    return;
                }
                bannerADShowing = false;
                bannerADContainer.removeAllViews();
                sendMessage(moduleContext, false, code, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (!bannerADShowing) {
                    return;
                }
                // An empty or null list counts as no fill: the flag is cleared, the container is
                // emptied and onError is sent with code 0.
                if (ads == null || ads.size() == 0) {
                    bannerADShowing = false;
                    bannerADContainer.removeAllViews();
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                TTNativeExpressAd bannerAD = ads.get(0);
                // Carousel interval in milliseconds: 30 * 1000 = 30 seconds between ads.
                bannerAD.setSlideIntervalTime(30 * 1000);  //设置轮播间隔 ms
                bannerAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure after a close is ignored. Otherwise it ends the banner
                        // with onError and the SDK's code and message.
                        if (!bannerADShowing) {
                            return;
                        }
                        bannerADShowing = false;
                        bannerADContainer.removeAllViews();
                        sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (!bannerADShowing) {
                            return;
                        }
                        // The rendered view is the only child this code puts into the banner
                        // container.
                        bannerADContainer.addView(view);
                    }
                });
                bannerAD.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // A dislike choice only empties the container. The flag stays set and no
                        // message is sent, so script is not told the banner went away.
                        bannerADContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
                // Rendering reports back asynchronously through onRenderSuccess or onRenderFail.
                // onLoad is therefore sent before the banner is visible.
                bannerAD.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
            }
        });
    }

    /**
     * 关闭banner广告
     *
     * @param moduleContext
     */
    public void jsmethod_closeBannerAD(final UZModuleContext moduleContext) {
        // Sends no message. Dropping the container and clearing the flag make any later load or
        // render callbacks return early.
        if (bannerADShowing) {
            this.bannerADShowing = false;
            this.bannerADContainer.removeAllViews();
            this.bannerADContainer = null;
        }
    }


    /**
     * 插屏广告
     *
     * @param moduleContext
     */
    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {

        // Refuses overlapping interstitials with an onShowing reply and leaves the pending one
        // alone.
        if (interstitialADShowing) {
            sendMessage(moduleContext, true, 0, "interstitialADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        JSONObject rect = moduleContext.optJSONObject("rect");


        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // Defaults to the full screen. rect supplies only w and h, so its x and y are ignored, and
        // a missing w or h reads as 0.
        int width = wm.getDefaultDisplay().getWidth(), height = wm.getDefaultDisplay().getHeight(), realWidth = width, realHeight = height;
        if (rect != null) {
            realWidth = rect.optInt("w");
            realHeight = rect.optInt("h");
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(realWidth, realHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(realWidth, realHeight) //这个参数设置即可，不影响模板广告的size
                .build();

        // The centered container is inserted now, but the ad is shown through
        // showInteractionExpressAd on the activity. This container only gets emptied on the end
        // paths.
        interstitialADContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        interstitialADContainer.setLayoutParams(layoutParams);
        insertViewToCurWindow(interstitialADContainer, layoutParams);
        interstitialADShowing = true;
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                interstitialADShowing = false;
                interstitialADContainer.removeAllViews();
                sendMessage(moduleContext, false, code, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    interstitialADShowing = false;
                    interstitialADContainer.removeAllViews();
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                // Kept in a field so that onRenderSuccess can show the same ad once rendering
                // finishes.
                interstitialAD = ads.get(0);
                interstitialAD.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        interstitialADShowing = false;
                        interstitialADContainer.removeAllViews();
                        sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Showing waits for a successful render; a render failure ends the request
                        // with onError.
                        interstitialAD.showInteractionExpressAd(activity());
                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismissal is the normal end. It frees the flag for the next interstitial
                        // and releases the callback with onClosed.
                        interstitialADShowing = false;
                        interstitialADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onAdDismiss", "onClosed", true);
                    }
                });
                interstitialAD.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
            }
        });
    }


    /**
     * 加载全屏视频广告
     *
     * @param moduleContext
     */
    public void jsmethod_loadFullScreenVideoAD(final UZModuleContext moduleContext) {

        // The flag covers the whole span from load through close. A second load while an ad is
        // loaded, waiting or playing therefore gets onShowing.
        if (fullScreenVideoADShowing) {
            sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing", "onShowing", true);
            return;
        }

        String posId = moduleContext.optString("posId");

        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // Requests portrait video at the display's pixel size. This format sets no ad count and no
        // image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();
        fullScreenVideoADShowing = true;
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                fullScreenVideoADShowing = false;
                sendMessage(moduleContext, false, code, msg, "onError", true);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Stored for showFullScreenVideoAD. Its listener is attached here, so the later
                // show call only needs to play it.
                fullScreenVideoAD = ttFullScreenVideoAd;
                fullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        sendMessage(moduleContext, true, 0, "onAdVideoBarClick", "onClicked", false);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing frees the flag, so only after this can a new full-screen video
                        // be loaded.
                        fullScreenVideoADShowing = false;
                        sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
                    }

                    @Override
                    public void onVideoComplete() {
                        sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
                    }

                    @Override
                    public void onSkippedVideo() {
                        sendMessage(moduleContext, true, 0, "onSkippedVideo", "onSkipped", false);
                    }
                });
                // The callback is kept for the cache, show, click, completion, skip and close
                // events that follow.
                sendMessage(moduleContext, true, 0, "onFullScreenVideoAdLoad", "onLoad", false);
            }

            @Override
            public void onFullScreenVideoCached() {
                // Reported separately from onLoad, so script can tell when the video itself has
                // been cached.
                sendMessage(moduleContext, true, 0, "onFullScreenVideoCached", "onVideoCached", false);
            }
        });
    }

    /**
     * 显示全屏视频广告
     *
     * @param moduleContext
     */
    public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext) {
        // Showing depends on a prior successful load. The reference is dropped right after, so
        // each loaded ad plays at most once, and every show needs a new load; until then a show
        // does nothing.
        if (fullScreenVideoAD == null) {
            return;
        }
        // Plays with a fixed scene constant and no custom scene name.
        fullScreenVideoAD.showFullScreenVideoAd(activity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        fullScreenVideoAD = null;
    }


    /**
     * 加载激励广告
     *
     * @param moduleContext
     */
    public void jsmethod_loadRewardVideoAD(final UZModuleContext moduleContext) {
        // Refuses a new load while a reward video is loaded or playing. The flag clears on load
        // error, close or video error.
        if (rewardVideoADShowing) {
            sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        String userId = moduleContext.optString("userId");

        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The current configuration's orientation is passed straight to the slot. The rest of the
        // slot uses the display size, the given userId and a fixed media extra string.
        int orientation = context().getResources().getConfiguration().orientation;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height) //这个参数设置即可，不影响模板广告的size
                .setUserID(userId)
                .setOrientation(orientation)
                .setMediaExtra("media_extra")
                .build();
        rewardVideoADShowing = true;
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, code, msg, "onError", true);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stored for showRewardVideoAD, which plays it once and clears this field.
                rewardVideoAD = ttRewardVideoAd;
                rewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        sendMessage(moduleContext, true, 0, "onAdVideoBarClick", "onClicked", false);
                    }

                    @Override
                    public void onAdClose() {
                        // Close frees the flag and releases the callback; only after this can
                        // another reward video be loaded.
                        rewardVideoADShowing = false;
                        sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
                    }

                    @Override
                    public void onVideoComplete() {
                        sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error is terminal. It frees the flag and reports onError with
                        // code 0 and releases the callback.
                        rewardVideoADShowing = false;
                        sendMessage(moduleContext, false, 0, "onVideoError", "onError", true);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // onReward is sent only when the SDK verifies the reward. The amount, name
                        // and error details are not forwarded to script.
                        if (rewardVerify) {
                            sendMessage(moduleContext, true, 0, "onRewardVerify", "onReward", false);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        sendMessage(moduleContext, true, 0, "onSkippedVideo", "onSkipped", false);
                    }
                });
                sendMessage(moduleContext, true, 0, "onRewardVideoAdLoad", "onLoad", false);
            }

            @Override
            public void onRewardVideoCached() {
                sendMessage(moduleContext, true, 0, "onRewardVideoCached", "onVideoCached", false);
            }
        });
    }

    /**
     * 显示激励广告
     *
     * @param moduleContext
     */
    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
        if (rewardVideoAD == null) {
            return;
        }
        // Plays with a custom scene type and a fixed scene name, then drops the reference so the
        // ad cannot be shown twice.
        rewardVideoAD.showRewardVideoAd(activity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        rewardVideoAD = null;
    }

    /**
     * 模板广告
     *
     * @param moduleContext
     */
    public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext) {

        // Refuses overlapping native express requests with an onShowing reply.
        if (nativeExpressADShowing) {
            sendMessage(moduleContext, true, 0, "nativeExpressADShowing", "onShowing", true);
            return;
        }

        String posId = moduleContext.optString("posId");
        // frameName, fixed and scroll go unchanged to insertViewToCurWindow when the ad is placed.
        // The defaults are an empty name, false and true.
        final String frameName = moduleContext.optString("frameName", "");
        final boolean fixed = moduleContext.optBoolean("fixed", false);
        final boolean scroll = moduleContext.optBoolean("scroll", true);
        JSONObject rect = moduleContext.optJSONObject("rect");
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // Without rect, the position is (0, 0), the width is the full screen width and the
        // requested height is 0. A rect with missing keys also gives 0 for those values.
        int x = 0, y = 0, width = wm.getDefaultDisplay().getWidth(), realWidth = width, realHeight = 0;
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
            realWidth = rect.optInt("w");
            realHeight = rect.optInt("h");
        }
        // Unlike the banner, this container is inserted into the window only after rendering
        // succeeds, so load and render failures have no view to clean up.
        nativeExpressADContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        nativeExpressADContainer.setLayoutParams(layoutParams);
        // White backing behind the rendered view.
        nativeExpressADContainer.setBackgroundColor(Color.WHITE);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(realWidth, realHeight) //期望模板广告view的size,单位dp
                .build();
        nativeExpressADShowing = true;
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Only the flag is reset, because nothing has been inserted yet.
                nativeExpressADShowing = false;
                sendMessage(moduleContext, false, code, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An ad that arrives after closeNativeExpressAD is dropped.
                if (!nativeExpressADShowing) {
                    return;
                }
                if (ads == null || ads.size() == 0) {
                    nativeExpressADShowing = false;
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                nativeExpressAD = ads.get(0);
                nativeExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure ends the request. The container was never inserted in
                        // this case.
                        nativeExpressADShowing = false;
                        sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Emptied before each add, so a repeated render success leaves the
                        // container holding just the latest view. The container is then placed
                        // with the margins from rect.
                        nativeExpressADContainer.removeAllViews();
                        nativeExpressADContainer.addView(view);
                        insertViewToCurWindow(nativeExpressADContainer, layoutParams, frameName, fixed, scroll);
                    }
                });
                nativeExpressAD.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // A dislike choice is treated as a close. It frees the flag, empties the
                        // container and releases the callback with onClosed.
                        nativeExpressADShowing = false;
                        nativeExpressADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onSelected", "onClosed", true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                // As with the banner, onLoad is sent right after render is requested and before
                // its outcome is known.
                nativeExpressAD.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
            }
        });
    }

    /**
     * 关闭模板广告
     *
     * @param moduleContext
     */
    public void jsmethod_closeNativeExpressAD(final UZModuleContext moduleContext) {
        // Closing destroys the SDK ad and empties the container, and it sends no callback. It does
        // nothing when no native express ad is marked as showing. While the first load is pending
        // there is no SDK ad yet to destroy.
        if (nativeExpressADShowing) {
            if (nativeExpressAD != null) {
                nativeExpressAD.destroy();
            }
            nativeExpressADShowing = false;
            nativeExpressADContainer.removeAllViews();
        }
    }


    public void jsmethod_showDrawExpressAD(final UZModuleContext moduleContext) {
        // Acts as a toggle. When a draw ad is in progress, this call destroys it, frees the flag,
        // empties the container and returns without sending any message.
        if (drawExpressADShowing) {
            if (drawExpressAD != null) {
                drawExpressAD.destroy();
            }
            drawExpressADShowing = false;
            drawExpressADContainer.removeAllViews();
            return;
        }
        String posId = moduleContext.optString("posId");
        final String frameName = moduleContext.optString("frameName", "");
        final boolean fixed = moduleContext.optBoolean("fixed", false);
        final boolean scroll = moduleContext.optBoolean("scroll", true);
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        JSONObject rect = moduleContext.optJSONObject("rect");
        // rect supplies only x and y. The requested size is always the full display size.
        int x = 0, y = 0;
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
        }
        drawExpressADContainer = new RelativeLayout(context());
        // The container fills its parent, shifted by the rect margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        drawExpressADContainer.setLayoutParams(layoutParams);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();
        // Set before the request so a second call during loading takes the closing branch above.
        drawExpressADShowing = true;
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                drawExpressADShowing = false;
                sendMessage(moduleContext, false, code, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An ad that arrives after a close is dropped.
                if (!drawExpressADShowing) {
                    return;
                }
                // No fill ends the request with onError and code 0; no container has been inserted
                // yet.
                if (ads == null || ads.isEmpty()) {
                    drawExpressADShowing = false;
                    sendMessage(moduleContext, false, 0, "暂无广告资源", "onError", true);
                    return;
                }
                drawExpressAD = ads.get(0);
                // Of the video events, only a video error is acted on. It frees the flag and sends
                // onError, and the other video events are ignored.
                drawExpressAD.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        drawExpressADShowing = false;
                        sendMessage(moduleContext, false, 0, "onVideoError", "onError", true);
                    }

                    @Override
                    public void onVideoAdStartPlay() {

                    }

                    @Override
                    public void onVideoAdPaused() {

                    }

                    @Override
                    public void onVideoAdContinuePlay() {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                drawExpressAD.setCanInterruptVideoPlay(true);
                drawExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure frees the flag and reports the SDK's code and message.
                        drawExpressADShowing = false;
                        sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added and the container is inserted with the caller's frame
                        // name, fixed and scroll settings.
                        drawExpressADContainer.addView(view);
                        insertViewToCurWindow(drawExpressADContainer, layoutParams, frameName, fixed, scroll);
                    }
                });
                // onLoad is sent before the render outcome arrives, the same as for the other
                // express formats.
                drawExpressAD.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
            }
        });
    }


    /**
     * Same teardown as the toggle branch of showDrawExpressAD. It sends no message and does
     * nothing when no draw ad is in progress.
     */
    public void jsmethod_closeDrawExpressAD(final UZModuleContext moduleContext) {
        if (drawExpressADShowing) {
            if (drawExpressAD != null) {
                drawExpressAD.destroy();
            }
            drawExpressADShowing = false;
            drawExpressADContainer.removeAllViews();
        }
    }

    /**
     * Answers the SDK's privacy queries at init. It allows location, phone state, Wi-Fi state and
     * external storage use, supplies no location or IMEI of its own, and hands over the oaid from
     * initSdk.
     */
    public class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
        /**
         * Set by initSdk before the controller is passed to the config. It stays null when no oaId
         * is given.
         */
        public String oaid=null;
        @Override
        public boolean isCanUseLocation() {
            //是否能使用定位功能，默认为true
            return true;
        }

        @Override
        public TTLocation getTTLocation() {
            //当isCanUseLocation为false时，可传入地理位置信息，穿山甲sdk使用您传入的地理位置信息计算广告
            return null;
        }

        @Override
        public boolean isCanUsePhoneState() {
            //是否能读取手机硬件信息，默认为true
            return true;
        }

        @Override
        public String getDevImei() {
            //当isCanUsePhoneState为false时，可传入imei信息，穿山甲sdk使用您传入的imei信息计算
            return null;
        }

        @Override
        public boolean isCanUseWifiState() {
            //是否能获取ACCESS_WIFI_STATE权限，默认为true
            return true;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            //是否能获取WRITE_EXTERNAL_STORAGE权限，默认为true
            return true;
        }

        /**
         * Returns the value set at init, which is null when script passed no oaId.
         */
        @Override
        public String getDevOaid() {
            //当isCanUseWriteExternal为false时，可传入oaid信息，穿山甲sdk使用您传入的oaid信息计算
            return oaid;
        }
    }
}
