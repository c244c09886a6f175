/*
 * Checks the guards the PubMatic adapters run before they start work: the comma-separated
 * publisher, profile and unit ids, a finishing activity, missing or zero bids, request timeouts,
 * and native banner failures and resource lookups. Each adapter is built from a config carrying a
 * platform id and an adIdVals string, and reports to the shared host Recorder. Valid ids are
 * "pub-1,1234,unit". A missing publisher, a missing or non-numeric profile, or fewer than three
 * fields makes the adapter refuse. An empty unit is accepted, but the SDK load then fails.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.function.Function;

public class AdapterRulesTest extends AdapterTestCase {

    /** Each adapter's answer to the host's first call with these ids: request sent, or bid started. */
    private List<Function<String, Boolean>> adapters() {
        // One zone object is shared by the list. Each lambda builds a new adapter on every call,
        // so each apply starts from a fresh instance.
        q0.MkiMu zone = new q0.MkiMu();
        return List.of(
                ids -> new PubmaticBannerAdapter(root, activity, bannerConfig(116, ids), zone, host.listener(t0.rrbUI.class)).requestAd(1000),
                ids -> new PubmaticNativeBannerAdapter(root, activity, bannerConfig(300, ids), zone, host.listener(t0.rrbUI.class)).requestAd(1000),
                ids -> new PubmaticInterstitialAdapter(activity, interConfig(116, ids), zone, host.listener(t0.Ha.class)).requestAd(1000),
                ids -> new PubmaticVideoAdapter(activity, videoConfig(116, ids), zone, host.listener(t0.ohbWx.class)).requestAd(1000),
                ids -> new PubmaticC2SBannerAdapter(root, activity, bannerConfig(298, ids), zone, host.listener(t0.rrbUI.class)).startBid() != null,
                ids -> new PubmaticC2SInterstitialAdapter(activity, interConfig(298, ids), zone, host.listener(t0.Ha.class)).startBid() != null,
                ids -> new PubmaticC2SVideoAdapter(activity, videoConfig(298, ids), zone, host.listener(t0.ohbWx.class)).startBid() != null);
    }

    @Test
    public void adaptersRefuseBadIdsAndAFinishingActivity() {
        // isNumeric accepts leading zeros and the empty string, and rejects null and letters. The
        // empty profile in "pub-1,,unit" must therefore be refused by a separate emptiness check
        // in the adapters.
        assertTrue(PubmaticInitManager.isNumeric("0123"));
        assertTrue(PubmaticInitManager.isNumeric(""));
        assertFalse(PubmaticInitManager.isNumeric("12a"));
        assertFalse(PubmaticInitManager.isNumeric(null));
        for (Function<String, Boolean> adapter : adapters()) {
            for (String ids : new String[]{"pub-1,1234", ",1234,unit", "pub-1,,unit", "pub-1,12a,unit"}) {
                assertFalse(ids, adapter.apply(ids));
            }
            assertTrue(adapter.apply("pub-1,1234,unit"));
        }
        // Once the activity is finishing, every adapter refuses even valid ids.
        activity.finish();
        for (Function<String, Boolean> adapter : adapters()) {
            assertFalse(adapter.apply("pub-1,1234,unit"));
        }
    }

    @Test
    public void failedOrZeroBidReportsZeroAndFailsTheRequest() {
        // Both a missing price, by clearing the property set in the base setup, and a price of "0"
        // must lead to onBidPrice 0.0 followed by a failed request.
        for (String price : new String[]{null, "0"}) {
            if (price == null) {
                System.clearProperty("pob.bid.price");
            } else {
                System.setProperty("pob.bid.price", price);
            }
            List<Object> adapters = List.of(
                    new PubmaticC2SBannerAdapter(root, activity, bannerConfig(298, "pub-1,1234,unit"), new q0.MkiMu(), host.listener(t0.rrbUI.class)),
                    new PubmaticC2SInterstitialAdapter(activity, interConfig(298, "pub-1,1234,unit"), new q0.MkiMu(), host.listener(t0.Ha.class)),
                    new PubmaticC2SVideoAdapter(activity, videoConfig(298, "pub-1,1234,unit"), new q0.MkiMu(), host.listener(t0.ohbWx.class)));
            for (Object adapter : adapters) {
                host.calls.clear();
                // Each adapter is cast to TID, xmBS or BG to reach its startBid and requestAd.
                // host.calls is cleared first, so exactly two calls are expected per adapter.
                if (adapter instanceof TID) {
                    ((TID) adapter).startBid();
                    Recorder.idle();
                    ((TID) adapter).requestAd(10000);
                } else if (adapter instanceof xmBS) {
                    ((xmBS) adapter).startBid();
                    Recorder.idle();
                    ((xmBS) adapter).requestAd(10000);
                } else {
                    ((BG) adapter).startBid();
                    Recorder.idle();
                    ((BG) adapter).requestAd(10000);
                }
                Recorder.idle();
                assertEquals(price + " " + adapter, 2, host.calls.size());
                assertEquals("onBidPrice 0.0", host.calls.get(0));
                assertTrue(host.calls.get(1), host.calls.get(1).startsWith("onRequestAdFail  onAd"));
            }
        }
    }

    @Test
    public void requestWithNoAnswerInTimeFailsOnceAndDropsLateResults() {
        TID noBid = new PubmaticC2SBannerAdapter(root, activity, bannerConfig(298, "pub-1,1234,unit"),
                new q0.MkiMu(), host.listener(t0.rrbUI.class));
        // No bid is started, so no answer comes back. Nothing happens at 999 ms; at 1000 ms
        // isTimeOut is set and exactly one failure is reported.
        assertTrue(noBid.requestAd(1000));
        Recorder.idleFor(999);
        assertEquals(List.of(), host.calls);
        assertFalse(noBid.isTimeOut);
        Recorder.idleFor(1);
        assertTrue(noBid.isTimeOut);
        assertEquals(List.of("onRequestAdFail request time out"), host.calls);

        BG late = new PubmaticVideoAdapter(activity, videoConfig(116, "pub-1,1234,unit"),
                new q0.MkiMu(), host.listener(t0.ohbWx.class));
        // A timeout of 0 is still accepted. After 5000 ms the request has failed once, and no late
        // load result is added after the timeout, leaving just two timeout calls.
        assertTrue(late.requestAd(0));
        Recorder.idleFor(5000);
        assertTrue(late.isTimeOut);
        assertEquals(List.of("onRequestAdFail request time out", "onRequestAdFail request time out"), host.calls);
    }

    @Test
    public void nativeBannerReportsLoadFailureAndUnknownResources() {
        // The four-field ids with an empty unit pass the adapter's guard, since requestAd returns
        // true. The SDK load then fails with 1001.
        PubmaticNativeBannerAdapter adapter = new PubmaticNativeBannerAdapter(root, activity,
                bannerConfig(300, "pub-1,1234,,x"), new q0.MkiMu(), host.listener(t0.rrbUI.class));
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        assertEquals(List.of("onRequestAdFail  onAdFailed 请求失败  msg:Invalid request: ad unit id is empty code:1001"), host.calls);

        // getIdByName returns -1 for an unknown name or for a name looked up under the wrong
        // resource type.
        assertEquals(-1, adapter.getIdByName("drawable", "no_such_icon"));
        assertEquals(-1, adapter.getIdByName("font", "pob_privacy_icon"));
        assertNotEquals(-1, adapter.getIdByName("drawable", "pob_privacy_icon"));
    }
}
