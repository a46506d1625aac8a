/*
 * Checks the adnetAds module through the Host. Each test inits the SDK, calls show or close
 * methods, presses the placeholder views and asserts the exact order of answer types. Some tests
 * also check layout sizes and the static video play policy computed from the auto-play setting and
 * Wi-Fi.
 */
package com.tools.adnetads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tools.ModuleTest;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AdnetAdsTest extends ModuleTest {
    @Test
    public void initSdkFallsBackToTheFeatureAppId() throws Exception {
        host.call("adnetAds.initSdk {}");
        host.call("adnetAds.showInterstitialAD {\"posId\":\"3\"}");
        assertEquals(List.of("initSdk onInit", "showInterstitialAD onLoad", "showInterstitialAD onShow"), take());

        // The first Host's widget folder supplies the appId, so initSdk with no appId still lets
        // ads load. A Host on an empty temp folder has no such appId, so the reward video answers
        // onError until initSdk is given one.
        host = open(temp.newFolder());
        host.call("adnetAds.initSdk {}");
        host.call("adnetAds.showRewardVideoAD {\"posId\":\"5\"}");
        assertEquals(List.of("initSdk onInit", "showRewardVideoAD onError"), take());
        host.call("adnetAds.initSdk {\"appId\":\"1101\"}");
        host.call("adnetAds.showRewardVideoAD {\"posId\":\"5\"}");
        assertEquals(List.of("initSdk onInit", "showRewardVideoAD onLoad", "showRewardVideoAD onShow"), take());
    }

    @Test
    public void splashIsDismissedWhenItsTimeIsOver() throws Exception {
        init("adnetAds");
        host.call("adnetAds.showSplashAD {\"posId\":\"1\"}");
        ViewGroup splash = lastInserted();
        press(splash, "AD");
        // After the click, three seconds of main-looper time pass. By then the splash has no
        // children, and onClosed follows onClicked.
        idleFor(3);
        assertEquals(0, splash.getChildCount());
        assertEquals(List.of("showSplashAD onLoad", "showSplashAD onShow", "showSplashAD onClicked",
                "showSplashAD onClosed"), take());
    }

    @Test
    public void splashLeavesAStripForALogoAddedWhenTheAdIsPresented() throws Exception {
        init("adnetAds");
        AdnetAds adnetAds = (AdnetAds) host.module("adnetAds");
        int width = displayWidth();
        File logo = temp.newFile("logo.png");
        // This calls jsmethod_showSplashAD directly, with a consumer that drops every answer, and
        // without idling the looper. So far only the ad is in the splash.
        adnetAds.jsmethod_showSplashAD(new UZModuleContext(
                new JSONObject().put("posId", "1").put("logo", logo.getPath()), answer -> { }));
        ViewGroup splash = lastInserted();
        assertEquals(1, splash.getChildCount());
        // The ad leaves a strip one third of the display width tall. For example, a full height of
        // 1080 and a width of 720 give an ad 1080 - 240 = 840 pixels high.
        assertEquals(fullHeight() - width / 3, splash.getChildAt(0).getLayoutParams().height);
        // Idling runs what the module posted, which adds the logo as the second child, in that
        // strip.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) splash.getChildAt(1).getLayoutParams();
        assertEquals(fullHeight() - width / 3, logoParams.topMargin);
        assertEquals(width / 3, logoParams.height);
        idleFor(3);

        // Without a logo there is no strip, and the ad takes the full height.
        host.call("adnetAds.showSplashAD {\"posId\":\"1\"}");
        assertEquals(1, lastInserted().getChildCount());
        assertEquals(fullHeight(), lastInserted().getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void bannerSitsAtTheRectAndIsClosedByThePerson() throws Exception {
        init("adnetAds");
        host.call("adnetAds.showBannerAD {\"posId\":\"2\",\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":50}}");
        ViewGroup container = lastInserted();
        assertEquals(10, ((RelativeLayout.LayoutParams) container.getLayoutParams()).leftMargin);
        assertEquals(20, ((RelativeLayout.LayoutParams) container.getLayoutParams()).topMargin);
        View banner = container.getChildAt(0);
        // The rect's x and y become the container's margins, but the banner itself is the display
        // width wide and width / 6.4 high, rounded. For example, a 320-pixel display gives a 320
        // by 50 banner, not the 300 by 50 that was asked for.
        assertEquals(displayWidth(), banner.getLayoutParams().width);
        assertEquals(Math.round(displayWidth() / 6.4f), banner.getLayoutParams().height);
        press(container, "AD");
        press(container, "×");
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("showBannerAD onLoad", "showBannerAD onShow", "showBannerAD onClicked",
                "showBannerAD onClosed"), take());

        host.call("adnetAds.showBannerAD {\"posId\":\"2\"}");
        host.call("adnetAds.closeBannerAD {}");
        assertEquals(0, lastInserted().getChildCount());
    }

    @Test
    public void interstitialIsShownAsSoonAsReceived() throws Exception {
        init("adnetAds");
        host.call("adnetAds.showInterstitialAD {\"posId\":\"3\"}");
        press(dialog(), "AD");
        press(dialog(), "×");
        assertEquals(List.of("showInterstitialAD onLoad", "showInterstitialAD onShow", "showInterstitialAD onClicked",
                "showInterstitialAD onClosed"), take());
    }

    @Test
    public void aFullScreenVideoThatIsUpAnswersOnShowing() throws Exception {
        init("adnetAds");
        host.call("adnetAds.showFullScreenVideoAD {\"posId\":\"4\"}");
        // The second show comes while the first video is up, so it only answers onShowing. After
        // the close, a third show loads and shows again.
        host.call("adnetAds.showFullScreenVideoAD {\"posId\":\"4\"}");
        press(dialog(), "AD");
        press(dialog(), "×");
        host.call("adnetAds.showFullScreenVideoAD {\"posId\":\"4\"}");
        assertEquals(List.of("showFullScreenVideoAD onLoad", "showFullScreenVideoAD onShow",
                "showFullScreenVideoAD onShowing", "showFullScreenVideoAD onClicked", "showFullScreenVideoAD onClosed",
                "showFullScreenVideoAD onLoad", "showFullScreenVideoAD onShow"), take());
    }

    @Test
    public void rewardVideoIsShownOnceLoadedAndRewardsAWatchedVideo() throws Exception {
        init("adnetAds");
        host.call("adnetAds.showRewardVideoAD {\"posId\":\"5\",\"wxappId\":\"wx1\"}");
        // Five seconds of main-looper time let the video play out, so onCompleted and onReward are
        // answered before the presses.
        idleFor(5);
        press(dialog(), "AD");
        press(dialog(), "×");
        assertEquals(List.of("showRewardVideoAD onLoad", "showRewardVideoAD onShow", "showRewardVideoAD onCompleted",
                "showRewardVideoAD onReward", "showRewardVideoAD onClicked", "showRewardVideoAD onClosed"), take());
    }

    @Test
    public void nativeExpressInsertsAnImageAdAtOnceAndAVideoAdWhenCached() throws Exception {
        init("adnetAds");
        host.call("adnetAds.showNativeExpressAD {\"posId\":\"6\",\"rect\":{\"x\":5,\"y\":6,\"w\":300,\"h\":100}}");
        ViewGroup container = lastInserted();
        assertEquals(6, ((RelativeLayout.LayoutParams) container.getLayoutParams()).topMargin);
        press(container, "AD");
        press(container, "×");
        // The × hides the native container with GONE instead of removing its children, as the
        // banner's × does.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(List.of("showNativeExpressAD onLoad", "showNativeExpressAD onShow", "showNativeExpressAD onClicked",
                "showNativeExpressAD onClosed"), take());

        // With posId "video6" the module answers onCompleted after five seconds of idle, and
        // closeNativeExpressAD hides the container.
        host.call("adnetAds.showNativeExpressAD {\"posId\":\"video6\"}");
        idleFor(5);
        host.call("adnetAds.closeNativeExpressAD {}");
        assertEquals(View.GONE, lastInserted().getVisibility());
        assertEquals(List.of("showNativeExpressAD onLoad", "showNativeExpressAD onShow",
                "showNativeExpressAD onCompleted"), take());
    }

    @Test
    public void videoPlayPolicyFollowsTheAutoPlayPolicyAndWifi() {
        // The shadow ConnectivityManager first reports a connected Wi-Fi network, then none once
        // its info is set to null. Policy 0 maps to 1 on Wi-Fi and to 2 without it, policies 1 and
        // 2 come back unchanged, and 3 gives 0.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, AdnetAds.getVideoPlayPolicy(0, activity));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(2, AdnetAds.getVideoPlayPolicy(0, activity));
        assertEquals(1, AdnetAds.getVideoPlayPolicy(1, activity));
        assertEquals(2, AdnetAds.getVideoPlayPolicy(2, activity));
        assertEquals(0, AdnetAds.getVideoPlayPolicy(3, activity));
    }

    @Test
    public void anAdThatIsUpAnswersOnShowing() throws Exception {
        init("adnetAds");
        for (String method : List.of("showSplashAD", "showInterstitialAD", "showRewardVideoAD", "showNativeExpressAD")) {
            host.call("adnetAds." + method + " {\"posId\":\"7\"}");
            host.call("adnetAds." + method + " {\"posId\":\"7\"}");
            // The second show of a kind, made while the first is up, answers onShowing as the
            // third answer, after the first show's onLoad and onShow.
            assertEquals(method + " onShowing", take().get(2));
        }
    }

    @Test
    public void anEmptyPosIdAnswersTheServiceRefusal() throws Exception {
        // Each show method answers a single onError with code 4001 and msg "posId is empty".
        // json's last entry is that answer because take clears answers only.
        init("adnetAds");
        for (String method : List.of("showSplashAD", "showBannerAD", "showInterstitialAD", "showFullScreenVideoAD",
                "showRewardVideoAD", "showNativeExpressAD")) {
            host.call("adnetAds." + method + " {\"posId\":\"\"}");
            assertEquals(List.of(method + " onError"), take());
            assertEquals(4001, json.get(json.size() - 1).getInt("code"));
            assertEquals("posId is empty", json.get(json.size() - 1).getString("msg"));
        }
        // A full-screen video with a real posId still loads and shows after all those refusals.
        host.call("adnetAds.showFullScreenVideoAD {\"posId\":\"4\"}");
        assertEquals(List.of("showFullScreenVideoAD onLoad", "showFullScreenVideoAD onShow"), take());
    }
}
