/*
 * Checks the partnerAds module through the Host: the init status and codes, the answers each ad
 * kind gives, and where its views land in the window. Host.send leaves a show pending on the main
 * looper, so some tests use it to check how pending shows meet later show and close calls.
 */
package com.tools.partnerads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tools.ModuleTest;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PartnerAdsTest extends ModuleTest {
    @Test
    public void initSdkFallsBackToTheFeatureAppId() throws Exception {
        host.call("partnerAds.initSdk {\"appName\":\"demo\",\"oaId\":\"oa-1\"}");
        assertEquals(List.of("initSdk onInit"), take());
        assertTrue(json.get(0).getBoolean("status"));

        // With the widget folder, initSdk answered onInit with status true. On an empty temp
        // folder it still answers onInit, but with status false and code 40000. json.get(1) is
        // that second answer because json is never cleared.
        host = open(temp.newFolder());
        host.call("partnerAds.initSdk {\"appName\":\"demo\"}");
        assertEquals(List.of("initSdk onInit"), take());
        assertFalse(json.get(1).getBoolean("status"));
        assertEquals(40000, json.get(1).getInt("code"));
    }

    @Test
    public void splashClosesOnTimeOverSkipOrClick() throws Exception {
        init("partnerAds");
        host.call("partnerAds.showSplashAD {\"posId\":\"887\"}");
        assertEquals(List.of("showSplashAD onLoad", "showSplashAD onShow"), take());
        // The splash answers onClosed only after three seconds of main-looper time.
        idleFor(3);
        assertEquals(List.of("showSplashAD onClosed"), take());

        host.call("partnerAds.showSplashAD {\"posId\":\"887\"}");
        // The press starts at host.window(), which searches the whole window. The × answers
        // onSkipped before onClosed.
        press(host.window(), "×");
        assertEquals(List.of("showSplashAD onLoad", "showSplashAD onShow", "showSplashAD onSkipped",
                "showSplashAD onClosed"), take());

        host.call("partnerAds.showSplashAD {\"posId\":\"887\"}");
        press(host.window(), "AD");
        assertEquals(List.of("showSplashAD onLoad", "showSplashAD onShow", "showSplashAD onClicked",
                "showSplashAD onClosed"), take());
        assertNull(find(host.window(), "AD"));
    }

    @Test
    public void splashLeavesAStripUnderTheAdOnlyForALogoThatOpens() throws Exception {
        init("partnerAds");
        int width = displayWidth();
        int height = fullHeight();
        File logo = temp.newFile("logo.png");
        host.call("partnerAds.showSplashAD {\"posId\":\"887\",\"logo\":\"" + logo.getPath() + "\"}");
        ViewGroup splash = lastInserted();
        // An existing logo leaves a strip width / 3 tall under the ad. For example, a full height
        // of 1920 and a width of 1080 give an ad 1920 - 360 = 1560 high, and a logo 360 high at
        // top margin 1560.
        assertEquals(height - width / 3, splash.getChildAt(0).getLayoutParams().height);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) splash.getChildAt(1).getLayoutParams();
        assertEquals(width / 3, logoParams.height);
        assertEquals(height - width / 3, logoParams.topMargin);
        idleFor(3);

        host.call("partnerAds.showSplashAD {\"posId\":\"887\",\"logo\":\"widget://missing.png\"}");
        assertEquals(height, lastInserted().getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void bannerIsReplacedByASecondShowAndRemovedByCloseOrDislike() throws Exception {
        init("partnerAds");
        host.call("partnerAds.showBannerAD {\"posId\":\"945\"}");
        ViewGroup first = lastInserted();
        View ad = first.getChildAt(0);
        // Without a rect the banner is the display width wide and width / 6 high, so a 1080-pixel
        // display gives 1080 by 180.
        assertEquals(displayWidth(), ad.getLayoutParams().width);
        assertEquals(displayWidth() / 6, ad.getLayoutParams().height);
        press(first, "AD");
        assertEquals(List.of("showBannerAD onLoad", "showBannerAD onShow", "showBannerAD onClicked"), take());

        host.call("partnerAds.showBannerAD {\"posId\":\"945\",\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":50}}");
        ViewGroup second = lastInserted();
        // The second show replaces the first: the old container is emptied, and the new one takes
        // the rect's x and y as margins and its w and h as the banner size.
        assertEquals(0, first.getChildCount());
        assertEquals(10, ((RelativeLayout.LayoutParams) second.getLayoutParams()).leftMargin);
        assertEquals(20, ((RelativeLayout.LayoutParams) second.getLayoutParams()).topMargin);
        assertEquals(300, second.getChildAt(0).getLayoutParams().width);
        assertEquals(50, second.getChildAt(0).getLayoutParams().height);
        // The × is the dislike, and it empties the container.
        press(second, "×");
        assertEquals(0, second.getChildCount());

        host.call("partnerAds.showBannerAD {\"posId\":\"945\"}");
        host.call("partnerAds.closeBannerAD {}");
        assertEquals(0, lastInserted().getChildCount());
        assertEquals(List.of("showBannerAD onLoad", "showBannerAD onShow", "showBannerAD onLoad", "showBannerAD onShow"), take());

        host.send("partnerAds.showBannerAD {\"posId\":\"945\"}");
        // Each close here runs in the same idle as the pending show before it. Neither the first
        // show nor the empty-posId one answers anything, not even onError.
        host.call("partnerAds.closeBannerAD {}");
        host.send("partnerAds.showBannerAD {\"posId\":\"\"}");
        host.call("partnerAds.closeBannerAD {}");
        host.send("partnerAds.showBannerAD {\"posId\":\"945\"}");
        // The last show is stepped one task at a time until its onLoad arrives. The close then
        // removes it before onShow, leaving no AD in the window.
        while (answers.isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        host.call("partnerAds.closeBannerAD {}");
        assertNull(find(host.window(), "AD"));
        assertEquals(List.of("showBannerAD onLoad"), take());
    }

    @Test
    public void interstitialIsPresentedByTheService() throws Exception {
        init("partnerAds");
        host.call("partnerAds.showInterstitialAD {\"posId\":\"946\"}");
        // The second show, made while the first interstitial is up, answers onShowing.
        host.call("partnerAds.showInterstitialAD {\"posId\":\"946\"}");
        press(dialog(), "AD");
        press(dialog(), "×");
        assertEquals(List.of("showInterstitialAD onLoad", "showInterstitialAD onShow", "showInterstitialAD onShowing",
                "showInterstitialAD onClicked", "showInterstitialAD onClosed"), take());
    }

    @Test
    public void fullScreenVideoCompletesOrIsSkipped() throws Exception {
        init("partnerAds");
        host.call("partnerAds.showFullScreenVideoAD {}");
        host.call("partnerAds.loadFullScreenVideoAD {\"posId\":\"948\"}");
        host.call("partnerAds.loadFullScreenVideoAD {\"posId\":\"948\"}");
        // Every answer, including those that follow showFullScreenVideoAD, is recorded under
        // loadFullScreenVideoAD, so the module answers through the load call's context. The show
        // made before any load adds nothing to the list.
        host.call("partnerAds.showFullScreenVideoAD {}");
        // Five seconds of idle play the video out, so onCompleted comes before the presses.
        idleFor(5);
        press(dialog(), "AD");
        press(dialog(), "×");
        assertEquals(List.of("loadFullScreenVideoAD onLoad", "loadFullScreenVideoAD onVideoCached",
                "loadFullScreenVideoAD onShowing", "loadFullScreenVideoAD onShow", "loadFullScreenVideoAD onCompleted",
                "loadFullScreenVideoAD onClicked", "loadFullScreenVideoAD onClosed"), take());

        host.call("partnerAds.loadFullScreenVideoAD {\"posId\":\"948\"}");
        host.call("partnerAds.showFullScreenVideoAD {}");
        press(dialog(), "×");
        idleFor(5);
        // Pressing × before the five seconds answers onSkipped, and the later idle adds no
        // onCompleted.
        assertEquals(List.of("loadFullScreenVideoAD onLoad", "loadFullScreenVideoAD onVideoCached",
                "loadFullScreenVideoAD onShow", "loadFullScreenVideoAD onSkipped", "loadFullScreenVideoAD onClosed"), take());
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() throws Exception {
        init("partnerAds");
        host.call("partnerAds.showRewardVideoAD {}");
        host.call("partnerAds.loadRewardVideoAD {\"posId\":\"947\",\"userId\":\"u1\"}");
        host.call("partnerAds.loadRewardVideoAD {\"posId\":\"947\",\"userId\":\"u1\"}");
        host.call("partnerAds.showRewardVideoAD {}");
        idleFor(5);
        press(dialog(), "×");
        // Same pattern as the full-screen video: every answer is recorded under loadRewardVideoAD,
        // onCompleted and onReward come after five seconds, and the × after that only closes.
        assertEquals(List.of("loadRewardVideoAD onLoad", "loadRewardVideoAD onVideoCached", "loadRewardVideoAD onShowing",
                "loadRewardVideoAD onShow", "loadRewardVideoAD onCompleted", "loadRewardVideoAD onReward",
                "loadRewardVideoAD onClosed"), take());
    }

    @Test
    public void nativeExpressIsInsertedWhereAskedAndClosedByDislike() throws Exception {
        init("partnerAds");
        host.send("partnerAds.showNativeExpressAD {\"posId\":\"949\"}");
        host.call("partnerAds.closeNativeExpressAD {}");
        // A show still pending when the close runs never inserts its ad and never answers.
        assertNull(find(host.window(), "AD"));
        assertEquals(List.of(), take());

        host.call("partnerAds.showNativeExpressAD {\"posId\":\"949\",\"rect\":{\"x\":5,\"y\":6,\"w\":300,\"h\":100}}");
        host.call("partnerAds.showNativeExpressAD {\"posId\":\"949\"}");
        // After the second show, which answers onShowing, the newest container is still the one
        // placed by the first call's rect.
        ViewGroup container = lastInserted();
        assertEquals(6, ((RelativeLayout.LayoutParams) container.getLayoutParams()).topMargin);
        assertEquals(100, container.getChildAt(0).getLayoutParams().height);
        press(container, "AD");
        press(container, "×");
        // The × empties the native container, whereas adnetAds hides its container with GONE.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("showNativeExpressAD onLoad", "showNativeExpressAD onShow", "showNativeExpressAD onShowing",
                "showNativeExpressAD onClicked", "showNativeExpressAD onClosed"), take());

        host.call("partnerAds.showNativeExpressAD {\"posId\":\"949\"}");
        host.call("partnerAds.closeNativeExpressAD {}");
        assertEquals(0, lastInserted().getChildCount());
        assertEquals(List.of("showNativeExpressAD onLoad", "showNativeExpressAD onShow"), take());
    }

    @Test
    public void drawExpressFillsTheWindowAndASecondShowClosesIt() throws Exception {
        init("partnerAds");
        host.send("partnerAds.showDrawExpressAD {\"posId\":\"950\"}");
        host.call("partnerAds.showDrawExpressAD {\"posId\":\"950\"}");
        host.send("partnerAds.showDrawExpressAD {\"posId\":\"950\"}");
        host.call("partnerAds.closeDrawExpressAD {}");
        // The shows that run in the same idle as a later show or close leave no answers and no AD
        // text in the window.
        assertNull(find(host.window(), "AD"));
        assertEquals(List.of(), take());

        host.call("partnerAds.showDrawExpressAD {\"posId\":\"950\"}");
        ViewGroup container = lastInserted();
        assertEquals(displayWidth(), container.getChildAt(0).getLayoutParams().width);
        press(container, "AD");
        assertEquals(List.of("showDrawExpressAD onLoad", "showDrawExpressAD onShow", "showDrawExpressAD onClicked"), take());

        host.call("partnerAds.showDrawExpressAD {\"posId\":\"950\"}");
        // A show made while a draw ad is up empties that ad's container. Across that show and the
        // next one, only one onLoad and onShow pair is answered.
        assertEquals(0, container.getChildCount());
        host.call("partnerAds.showDrawExpressAD {\"posId\":\"950\"}");
        host.call("partnerAds.closeDrawExpressAD {}");
        assertEquals(0, lastInserted().getChildCount());
        assertEquals(List.of("showDrawExpressAD onLoad", "showDrawExpressAD onShow"), take());
    }

    @Test
    public void anEmptyPosIdAnswersTheServiceRefusal() throws Exception {
        // Every ad kind, the load methods of the two videos included, answers an empty posId with
        // one onError, code 40000 and msg "posId is empty". adnetAds uses 4001 for the same case.
        init("partnerAds");
        for (String method : List.of("showSplashAD", "showBannerAD", "showInterstitialAD", "loadFullScreenVideoAD",
                "loadRewardVideoAD", "showNativeExpressAD", "showDrawExpressAD")) {
            host.call("partnerAds." + method + " {\"posId\":\"\"}");
            assertEquals(List.of(method + " onError"), take());
            JSONObject answer = json.get(json.size() - 1);
            assertEquals(40000, answer.getInt("code"));
            assertEquals("posId is empty", answer.getString("msg"));
        }
    }
}
