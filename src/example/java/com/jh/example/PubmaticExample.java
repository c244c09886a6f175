/*
 * Drives the PubMatic adapters and the MAX bridges end to end inside one Robolectric test,
 * printing each result and every listener callback. run builds a resumed activity with a
 * RelativeLayout root and initialises the platform. It then passes each banner, interstitial and
 * video adapter through the same bid, request, show, click, close and clear sequence. Listeners
 * are dynamic proxies from printing, so each callback is printed when it happens, with describe
 * turning errors, rewards and adapters into short text. Every call is followed by idle, so tasks
 * it posted to the main looper have run before the next call reads a result.
 */
package com.jh.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.openwrap.Banner;
import com.applovin.mediation.openwrap.Interstitial;
import com.applovin.mediation.openwrap.OpenwrapAdapterError;
import com.applovin.mediation.openwrap.Rewarded;
import com.jh.adapters.*;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBImpression;
import com.pubmatic.sdk.openwrap.core.POBRequest;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: plays the ad-mediation host and the MAX adapter under Robolectric, running every job
 * of the module once and printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PubmaticExample {

    /**
     * Runs the test class through JUnit outside a test runner, prints the stack trace of each
     * failure and exits with 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PubmaticExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Both are set at the start of run and reused by the run helpers; root is the activity's
     * content view, so banner views added to it sit inside the activity.
     */
    private Activity activity;
    private RelativeLayout root;

    @Test
    public void run() {
        // Sends android.util.Log output to standard out, so the log lines of the adapters and the
        // report manager appear among the printed steps.
        ShadowLog.stream = System.out;
        // setup drives the activity through create, start and resume, so views and dialogs can be
        // shown from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        // Set before the first step so the values are in place for every adapter and bridge
        // created below.
        System.setProperty("pob.bid.price", "2500");
        System.setProperty("pob.reward.currency", "coins");
        System.setProperty("pob.reward.amount", "5");

        step("1. platform registration and SDK init");
        v0.MkiMu.getInstance().storeUrl = "https://play.google.com/store/apps/details?id=com.example.paint";
        PubmaticApp app = new PubmaticApp();
        // Initialised with an empty media id; the printed isInit gives the init state straight
        // after this call, before any idle.
        app.initAdsSdk(activity.getApplication(), "");
        say("plat ids " + Arrays.toString(app.getPLAT_IDS()) + ", SDK initialised: "
                + PubmaticInitManager.getInstance().isInit() + ", fast app: " + app.isFastApp());

        step("2. banner 116");
        // Each adapter gets its own zone config and a printing proxy of the listener type its base
        // class expects: rrbUI for banners, Ha for interstitials, ohbWx for videos.
        TID banner = new PubmaticBannerAdapter(root, activity, bannerConfig(116, "pub-1,1234,unit-a"),
                new q0.MkiMu(), printing(t0.rrbUI.class, "host banner 116"));
        runBanner(banner);
        step("3. C2S banner 298");
        runBanner(new PubmaticC2SBannerAdapter(root, activity, bannerConfig(298, "pub-1,1234,unit-b"),
                new q0.MkiMu(), printing(t0.rrbUI.class, "host banner 298")));
        step("8. native banner 300");
        runBanner(new PubmaticNativeBannerAdapter(root, activity, bannerConfig(300, "pub-1,1234,unit-c"),
                new q0.MkiMu(), printing(t0.rrbUI.class, "host native 300")));

        step("4. interstitial 116");
        runInterstitial(new PubmaticInterstitialAdapter(activity, interConfig(116, "pub-1,1234,unit-d"),
                new q0.MkiMu(), printing(t0.Ha.class, "host interstitial 116")));
        step("5. C2S interstitial 298");
        runInterstitial(new PubmaticC2SInterstitialAdapter(activity, interConfig(298, "pub-1,1234,unit-e"),
                new q0.MkiMu(), printing(t0.Ha.class, "host interstitial 298")));

        step("6. rewarded video 116");
        runVideo(new PubmaticVideoAdapter(activity, videoConfig(116, "pub-1,1234,unit-f"),
                new q0.MkiMu(), printing(t0.ohbWx.class, "host video 116")));
        step("7. C2S rewarded video 298");
        runVideo(new PubmaticC2SVideoAdapter(activity, videoConfig(298, "pub-1,1234,unit-g"),
                new q0.MkiMu(), printing(t0.ohbWx.class, "host video 298")));

        step("a harmless mistake: a non-numeric profile id");
        // Same banner setup but with a profile id that is not a number; only requestAd is called,
        // and its printed boolean shows how the adapter takes that config.
        TID refused = new PubmaticBannerAdapter(root, activity, bannerConfig(116, "pub-1,12ab,unit-h"),
                new q0.MkiMu(), printing(t0.rrbUI.class, "host banner 116"));
        say("requestAd -> " + refused.requestAd(5000));

        step("9. MAX banner bridge");
        // Here the test plays the SDK side: it calls the PubMatic objects directly, and the MAX
        // listener output shows what reaches it from each bridge.
        POBBannerView bannerView = new POBBannerView(activity);
        bannerView.init("pub-1", 1234, "max-banner", POBAdSize.BANNER_SIZE_320x50);
        // The bridge is not stored; the test only drives bannerView after this.
        new Banner(bannerView, printing(MaxAdViewAdapterListener.class, "MAX banner"), "zone-b", "union-b");
        bannerView.loadAd();
        idle();
        bannerView.performClick();
        idle();
        dismissDialog();
        // Same as the view above but with an empty ad unit id, to print what reaches the listener
        // for that load.
        POBBannerView failing = new POBBannerView(activity);
        failing.init("pub-1", 1234, "", POBAdSize.BANNER_SIZE_320x50);
        new Banner(failing, printing(MaxAdViewAdapterListener.class, "MAX banner"), "zone-b", "union-b");
        failing.loadAd();
        idle();

        step("10. MAX interstitial bridge");
        POBInterstitial interstitial = new POBInterstitial(activity, "pub-1", 1234, "max-inter");
        new Interstitial(interstitial, printing(MaxInterstitialAdapterListener.class, "MAX interstitial"), "zone-i", "union-i");
        interstitial.loadAd();
        idle();
        interstitial.show();
        idle();
        // Advances the main-looper clock by one second, running tasks posted with a delay up to
        // that long, before the dialog is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickDialog();
        dismissDialog();
        // Shown a second time after being dismissed, so the output shows what a repeat show
        // produces.
        interstitial.show();
        idle();

        step("11. MAX rewarded bridge");
        POBRewardedAd rewardedAd = POBRewardedAd.getRewardedAd(activity, "pub-1", 1234, "max-reward");
        // Server parameters give gems and 10 while the system properties hold coins and 5, so the
        // printed MaxReward shows which source the bridge used.
        Bundle server = new Bundle();
        server.putString("currency", "gems");
        server.putInt("amount", 10);
        new Rewarded(rewardedAd, server, printing(MaxRewardedAdapterListener.class, "MAX rewarded"), "zone-r", "union-r");
        rewardedAd.loadAd();
        idle();
        rewardedAd.show();
        idle();
        clickDialog();
        dismissDialog();
        POBRewardedAd failingReward = POBRewardedAd.getRewardedAd(activity, "pub-1", 1234, "");
        new Rewarded(failingReward, server, printing(MaxRewardedAdapterListener.class, "MAX rewarded"), "zone-r", "union-r");
        failingReward.loadAd();
        idle();

        step("12. error mapping and request settings");
        // Each code is wrapped in a POBError with the message "pob message <code>"; if the result
        // is a MaxErrorImpl, describe prints both the MAX code and the mediated network code and
        // message.
        for (int code : new int[]{1001, 1002, 1005, 2002, 4242}) {
            say("toMaxAdapterError(" + code + ") -> " + describe(OpenwrapAdapterError.toMaxAdapterError(new POBError(code, "pob message " + code))));
        }
        // Values are of mixed Java types (Boolean, Integer, String, with the timeout given as the
        // string "5"), so the printed request and impression show how each setter reads them.
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("pm_test_mode", true);
        settings.put("pm_server_url", "https://ow.example.test/openrtb");
        settings.put("pm_enable_response_debugging", true);
        settings.put("pm_version_id", 3);
        settings.put("pm_network_timeout", "5");
        settings.put("pm_zone_id", "zone-7");
        settings.put("pm_test_creative_id", "cr-9");
        POBRequest request = new POBRequest();
        OpenwrapAdapterError.setRequestParams(request, settings);
        POBImpression impression = new POBImpression();
        OpenwrapAdapterError.setImpressionParams(impression, settings);
        say("settings " + settings);
        say("request " + request);
        say("impression " + impression);
    }

    /**
     * Walks one banner adapter through bid, request, show, click and clear, idling after each
     * call. startBid returns null when the adapter does not bid first, which prints as no bid.
     * Child 0 of root is read, so startShowBannerAd must have added a view there. A click that
     * opens a dialog is dismissed before clear, and the final child count shows whether clear
     * removed the view.
     */
    private void runBanner(TID adapter) {
        say("startBid -> " + (adapter.startBid() != null ? "bid started" : "no bid"));
        idle();
        say("requestAd -> " + adapter.requestAd(10000));
        idle();
        adapter.startShowBannerAd();
        idle();
        say("root view holds " + root.getChildAt(0).getClass().getSimpleName());
        root.getChildAt(0).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            dismissDialog();
        }
        adapter.onFinishClearCache();
        idle();
        say("after clear, root view children: " + root.getChildCount());
    }

    /**
     * Same sequence as runBanner for an interstitial, with isLoaded printed before the show;
     * clickDialog and dismissDialog act on the latest dialog, so startShowAd is expected to have
     * shown one.
     */
    private void runInterstitial(xmBS adapter) {
        say("startBid -> " + (adapter.startBid() != null ? "bid started" : "no bid"));
        idle();
        say("requestAd -> " + adapter.requestAd(10000));
        idle();
        say("isLoaded -> " + adapter.isLoaded());
        adapter.startShowAd();
        idle();
        clickDialog();
        dismissDialog();
        adapter.onFinishClearCache();
        idle();
    }

    /**
     * Same sequence as runInterstitial, typed for the BG video base class.
     */
    private void runVideo(BG adapter) {
        say("startBid -> " + (adapter.startBid() != null ? "bid started" : "no bid"));
        idle();
        say("requestAd -> " + adapter.requestAd(10000));
        idle();
        say("isLoaded -> " + adapter.isLoaded());
        adapter.startShowAd();
        idle();
        clickDialog();
        dismissDialog();
        adapter.onFinishClearCache();
        idle();
    }

    /**
     * Builds the config the banner adapters take; ids is the comma-joined id list, for example
     * "pub-1,1234,unit-a", stored unchanged.
     */
    private static q0.NFPf bannerConfig(int platId, String ids) {
        q0.NFPf config = new q0.NFPf();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    /**
     * Same as bannerConfig, for the interstitial config type.
     */
    private static q0.WfT interConfig(int platId, String ids) {
        q0.WfT config = new q0.WfT();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    /**
     * Same as bannerConfig, for the video config type.
     */
    private static q0.Zkyt videoConfig(int platId, String ids) {
        q0.Zkyt config = new q0.Zkyt();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    /** A listener that prints every callback with its values. */
    private static <T> T printing(Class<T> type, String name) {
        // Builds a dynamic proxy implementing type; each listener method call prints name, the
        // method name and the described arguments, then returns null, which fits the void
        // callbacks of the listener interfaces here.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // toString, equals and hashCode are run on the name string instead, so a printed proxy
            // shows its name.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(name, args);
            }
            List<String> values = new ArrayList<String>();
            // args is null for a method with no parameters, so an empty array stands in for it.
            for (Object arg : args == null ? new Object[0] : args) {
                values.add(describe(arg));
            }
            // For example onClickAd(adapter) on the "host banner 116" proxy prints "host banner
            // 116 <- onClickAd[PubmaticBannerAdapter]".
            say(name + " <- " + method.getName() + values);
            return null;
        }));
    }

    /**
     * Turns a callback argument into short text. MAX errors show both codes and messages, and
     * rewards show label and amount. Adapters and view groups show their simple class name, so
     * their default toString hash is not printed. Anything else goes through String.valueOf, which
     * gives "null" for null.
     */
    private static String describe(Object value) {
        if (value instanceof MaxErrorImpl) {
            MaxErrorImpl error = (MaxErrorImpl) value;
            return "MaxError(" + error.getErrorCode() + " " + error.getErrorMessage() + ", network "
                    + error.getMediatedNetworkErrorCode() + " " + error.getMediatedNetworkErrorMessage() + ")";
        }
        if (value instanceof MaxReward) {
            return "MaxReward(" + ((MaxReward) value).getLabel() + " x" + ((MaxReward) value).getAmount() + ")";
        }
        if (value instanceof TID || value instanceof xmBS || value instanceof BG || value instanceof ViewGroup) {
            return value.getClass().getSimpleName();
        }
        return String.valueOf(value);
    }

    /**
     * Clicks the first child of the latest dialog's content frame, the root of the view shown in
     * it, so a dialog must have been shown first.
     */
    private static void clickDialog() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
    }

    private static void dismissDialog() {
        // Idling after the dismissal lets any work it posted run before the next step.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    private static void idle() {
        // Runs each main-looper task due at the current clock time; delayed tasks such as a 10 s
        // request timeout stay queued until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(String name) {
        say("");
        say("== " + name + " ==");
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
