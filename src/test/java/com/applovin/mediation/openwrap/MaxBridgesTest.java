/*
 * Tests the three bridges that connect OpenWrap ad objects to MAX adapter listeners, and the error
 * mapping and settings helpers in OpenwrapAdapterError. Each test builds a real SDK object inside
 * a Robolectric activity and wraps it in a Banner, Interstitial or Rewarded bridge that reports to
 * a Recorder proxy. It then drives load, show, click and close by running the main looper. Finally
 * it compares the ordered listener calls with the lines logged under the MaxReportManager tag. An
 * empty ad unit id makes loading fail with code 1001, which gives each bridge its failure path.
 */
package com.applovin.mediation.openwrap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.jh.adapters.Recorder;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBImpression;
import com.pubmatic.sdk.openwrap.core.POBRequest;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxBridgesTest {

    private Activity activity;
    /**
     * One Recorder serves every bridge in a test, so max.calls holds the working bridge's calls
     * followed by the failing one's, in the order they happened.
     */
    private final Recorder max = new Recorder();

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so SDK views and dialogs
        // can attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The log is cleared so that reports() sees only lines written during this test.
        ShadowLog.clear();
    }

    @After
    public void clearSettings() {
        // System properties are JVM-wide, so a reward set by showRewarded would otherwise carry
        // into later tests.
        System.clearProperty("pob.reward.currency");
        System.clearProperty("pob.reward.amount");
    }

    /**
     * Returns, in logging order, the messages written under the MaxReportManager tag; the tests
     * compare these with the report lines they expect from the bridges.
     */
    private static List<String> reports() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MaxReportManager")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Clicks the first child of the latest dialog's content view, which is the full-screen ad. The
     * looper runs between the click and the dismiss, so click callbacks are recorded before close
     * callbacks.
     */
    private static void clickAndClose() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        Recorder.idle();
        ShadowDialog.getLatestDialog().dismiss();
        Recorder.idle();
    }

    @Test
    public void bannerBridgeTellsMaxAndReports() {
        POBBannerView view = new POBBannerView(activity);
        view.init("pub-1", 1234, "unit", POBAdSize.BANNER_SIZE_320x50);
        // The bridge reference is dropped, so the calls recorded below can only arrive through
        // whatever listener its constructor attaches to the view.
        new Banner(view, max.listener(MaxAdViewAdapterListener.class), "zone-b", "union-b");
        view.loadAd();
        Recorder.idle();
        // The expected calls show that a banner click reports Clicked and then Expanded with a
        // dialog open, and dismissing that dialog reports Collapsed.
        view.performClick();
        Recorder.idle();
        ShadowDialog.getLatestDialog().dismiss();
        Recorder.idle();
        POBBannerView failing = new POBBannerView(activity);
        // An empty unit id fails the load with OpenWrap code 1001, which the listener sees as
        // "-5203/1001": the MAX code, then the network code.
        failing.init("pub-1", 1234, "", POBAdSize.BANNER_SIZE_320x50);
        new Banner(failing, max.listener(MaxAdViewAdapterListener.class), "zone-b", "union-b");
        failing.loadAd();
        Recorder.idle();
        assertEquals(List.of("onAdViewAdLoaded " + view, "onAdViewAdDisplayed", "onAdViewAdClicked",
                "onAdViewAdExpanded", "onAdViewAdCollapsed", "onAdViewAdLoadFailed -5203/1001"), max.calls);
        // The show and click report lines end with an empty creativeId value.
        assertEquals(List.of("requestAdSuccess zoneId:zone-b unionId:union-b",
                "showAd zoneId:zone-b unionId:union-b creativeId:",
                "clickAd zoneId:zone-b unionId:union-b creativeId:",
                "requestAdError zoneId:zone-b unionId:union-b code:1001 msg:Invalid request: ad unit id is empty"), reports());
    }

    @Test
    public void interstitialBridgeTellsDisplayedOneSecondAfterOpened() {
        POBInterstitial interstitial = new POBInterstitial(activity, "pub-1", 1234, "unit");
        new Interstitial(interstitial, max.listener(MaxInterstitialAdapterListener.class), "zone-i", "union-i");
        interstitial.loadAd();
        Recorder.idle();
        interstitial.show();
        Recorder.idle();
        assertEquals(List.of("onInterstitialAdLoaded"), max.calls);
        Recorder.idleFor(999);
        assertEquals(List.of("onInterstitialAdLoaded"), max.calls);
        Recorder.idleFor(1);
        clickAndClose();
        // A second show after the close fails with 2002, "Ad is not ready to show", and MAX
        // receives -5205. So one loaded interstitial supports one show.
        interstitial.show();
        Recorder.idle();
        POBInterstitial failing = new POBInterstitial(activity, "pub-1", 1234, "");
        new Interstitial(failing, max.listener(MaxInterstitialAdapterListener.class), "zone-i", "union-i");
        failing.loadAd();
        Recorder.idle();
        assertEquals(List.of("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdClicked",
                "onInterstitialAdHidden", "onInterstitialAdDisplayFailed -5205/2002",
                "onInterstitialAdLoadFailed -5203/1001"), max.calls);
        // The load-failure message here is "Bad Request", not the SDK text the banner and rewarded
        // reports carry, so each bridge's message is pinned separately.
        assertEquals(List.of("requestAdSuccess zoneId:zone-i unionId:union-i",
                "showAd zoneId:zone-i unionId:union-i creativeId:",
                "clickAd zoneId:zone-i unionId:union-i creativeId:",
                "closeAd zoneId:zone-i unionId:union-i",
                "showAdError zoneId:zone-i unionId:union-i code:2002 msg:Ad is not ready to show",
                "requestAdError zoneId:zone-i unionId:union-i code:1001 msg:Bad Request"), reports());
    }

    /**
     * Sets the reward the SDK will report through properties and gives the server Bundle a
     * fallback of gems/10. It then loads and shows without clicking or closing, and returns the
     * bridge so its currency and amount can be read.
     */
    private Rewarded showRewarded(String currency, String amount) {
        System.setProperty("pob.reward.currency", currency);
        System.setProperty("pob.reward.amount", amount);
        POBRewardedAd ad = POBRewardedAd.getRewardedAd(activity, "pub-1", 1234, "unit");
        Bundle server = new Bundle();
        server.putString("currency", "gems");
        server.putInt("amount", 10);
        Rewarded rewarded = new Rewarded(ad, server, max.listener(MaxRewardedAdapterListener.class), "zone-r", "union-r");
        ad.loadAd();
        Recorder.idle();
        ad.show();
        Recorder.idle();
        return rewarded;
    }

    @Test
    public void rewardedBridgeRewardsWithTheSdkReward() {
        // The complete SDK reward coins:5 wins over the server's gems:10, as the onUserRewarded
        // coins:5 entry below shows.
        showRewarded("coins", "5");
        clickAndClose();
        POBRewardedAd failing = POBRewardedAd.getRewardedAd(activity, "pub-1", 1234, "");
        // A null server Bundle is accepted here, although only loading is exercised.
        new Rewarded(failing, null, max.listener(MaxRewardedAdapterListener.class), "zone-r", "union-r");
        failing.loadAd();
        Recorder.idle();
        assertEquals(List.of("onRewardedAdLoaded", "onRewardedAdDisplayed", "onRewardedAdVideoStarted",
                "onRewardedAdVideoCompleted", "onUserRewarded coins:5", "onRewardedAdClicked",
                "onRewardedAdHidden", "onRewardedAdLoadFailed -5203/1001"), max.calls);
        assertEquals(List.of("requestAdSuccess zoneId:zone-r unionId:union-r",
                "showAd zoneId:zone-r unionId:union-r creativeId:",
                "videoCompleted zoneId:zone-r unionId:union-r",
                "clickAd zoneId:zone-r unionId:union-r creativeId:",
                "closeAd zoneId:zone-r unionId:union-r",
                "requestAdError zoneId:zone-r unionId:union-r code:1001 msg:Invalid request: ad unit id is empty"), reports());
    }

    @Test
    public void rewardedBridgeKeepsTheServerRewardWhenTheSdkRewardIsIncomplete() {
        // An empty currency, or an amount of "0", counts as an incomplete SDK reward, so both
        // bridges keep the server's gems/10.
        Rewarded noCurrency = showRewarded("", "5");
        Rewarded noAmount = showRewarded("coins", "0");
        assertEquals("gems 10 gems 10", noCurrency.currency + " " + noCurrency.amount + " " + noAmount.currency + " " + noAmount.amount);
        // Both showRewarded calls record into the same max, so exactly two rewards of gems:10 are
        // expected.
        assertEquals(2, max.calls.stream().filter(call -> call.equals("onUserRewarded gems:10")).count());
    }

    @Test
    public void errorsMapToMaxCodesAndSettingsOfTheRightTypeApply() {
        // Each row pairs an OpenWrap code with the MAX code it must map to. Code 7 matches no
        // known case and falls to INTERNAL_ERROR, while the network code and message always pass
        // through unchanged.
        int[][] codes = {{1001, MaxAdapterError.BAD_REQUEST.getErrorCode()}, {1002, MaxAdapterError.NO_FILL.getErrorCode()},
                {1003, MaxAdapterError.NO_CONNECTION.getErrorCode()}, {1004, MaxAdapterError.SERVER_ERROR.getErrorCode()},
                {1005, MaxAdapterError.TIMEOUT.getErrorCode()}, {1011, MaxAdapterError.AD_EXPIRED.getErrorCode()},
                {2002, MaxAdapterError.AD_NOT_READY.getErrorCode()}, {7, MaxAdapterError.INTERNAL_ERROR.getErrorCode()}};
        for (int[] code : codes) {
            MaxAdapterError error = OpenwrapAdapterError.toMaxAdapterError(new POBError(code[0], "message " + code[0]));
            assertEquals(code[1], error.getErrorCode());
            assertEquals(code[0], error.getMediatedNetworkErrorCode());
            assertEquals("message " + code[0], error.getMediatedNetworkErrorMessage());
        }

        POBRequest request = new POBRequest();
        // Every value has the expected type. pm_enable_response_debugging=true turns on both
        // bidSummary and debugState in the expected toString.
        OpenwrapAdapterError.setRequestParams(request, Map.of("pm_test_mode", true, "pm_server_url", "https://ow.test/ad",
                "pm_enable_response_debugging", true, "pm_version_id", 3, "pm_network_timeout", 5));
        assertEquals("POBRequest{testMode=true, bidSummary=true, debugState=true, adServerUrl=https://ow.test/ad, "
                + "versionId=3, networkTimeout=5}", request.toString());
        POBRequest wrongTypes = new POBRequest();
        // Every value has the wrong type, such as a String for a boolean or a Long 3L for an int,
        // so nothing is applied and the request still equals a fresh one.
        OpenwrapAdapterError.setRequestParams(wrongTypes, Map.of("pm_test_mode", "true", "pm_server_url", 1,
                "pm_enable_response_debugging", 1, "pm_version_id", 3L, "pm_network_timeout", "5"));
        assertEquals(new POBRequest().toString(), wrongTypes.toString());

        POBImpression impression = new POBImpression();
        OpenwrapAdapterError.setImpressionParams(impression, Map.of("pm_zone_id", "zone-7", "pm_test_creative_id", "cr-9"));
        assertEquals("POBImpression{pmZoneId=zone-7, testCreativeId=cr-9}", impression.toString());
        POBImpression ignored = new POBImpression();
        // Integer values for the impression keys are ignored; only String values are applied, as
        // the previous assertion shows.
        OpenwrapAdapterError.setImpressionParams(ignored, Map.of("pm_zone_id", 7, "pm_test_creative_id", 9));
        assertEquals(new POBImpression().toString(), ignored.toString());
    }
}
