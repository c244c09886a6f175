/*
 * Drives the plain and C2S interstitial adapters through bid, load, show, click and close,
 * checking isLoaded at each stage and the host calls recorded. isLoaded turns true only after the
 * looper completes the load, and false again once the ad is shown or the cache is cleared. A
 * failing load with an empty unit id is recorded on the same host after the earlier calls.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class InterstitialAdaptersTest extends AdapterTestCase {

    @Test
    public void interstitialLoadsShowsClicksClosesAndReportsFailures() {
        PubmaticInterstitialAdapter adapter = new PubmaticInterstitialAdapter(activity,
                interConfig(116, "pub-1,1234,unit-d"), new q0.MkiMu(), host.listener(t0.Ha.class));
        // The plain interstitial does not bid, so startBid returns null.
        assertNull(adapter.startBid());
        assertTrue(adapter.requestAd(10000));
        // The load completes on the looper, so requestAd alone leaves isLoaded false until idle()
        // runs.
        assertFalse(adapter.isLoaded());
        Recorder.idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        Recorder.idle();
        // A single show consumes the loaded ad.
        assertFalse(adapter.isLoaded());
        clickAndClose();
        // Showing the SDK object again after the close yields onShowAdError 2002, so the adapter
        // still reports errors after the ad has closed.
        adapter.interstitial.show();
        Recorder.idle();
        adapter.onFinishClearCache();
        assertEquals(List.of("onRequestAdSuccess", "onShowAd", "onClickAd", "onCloseAd",
                "onShowAdError 2002 Ad is not ready to show"), host.calls);

        xmBS failing = new PubmaticInterstitialAdapter(activity, interConfig(116, "pub-1,1234,,x"),
                new q0.MkiMu(), host.listener(t0.Ha.class));
        assertTrue(failing.requestAd(10000));
        Recorder.idle();
        // The failure is the sixth recorded call, index 5, because the five calls above share the
        // same host.
        assertEquals("onRequestAdFail  onAdFailedToLoad 请求失败  msg:Invalid request: ad unit id is empty code:1001",
                host.calls.get(5));
    }

    @Test
    public void c2sInterstitialBidsThenLoadsShowsClicksAndCloses() {
        xmBS adapter = new PubmaticC2SInterstitialAdapter(activity, interConfig(298, "pub-1,1234,unit-e"),
                new q0.MkiMu(), host.listener(t0.Ha.class));
        assertNotNull(adapter.startBid());
        Recorder.idle();
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        Recorder.idle();
        clickAndClose();
        adapter.onFinishClearCache();
        Recorder.idle();
        // After the cache is cleared and the looper has run, the adapter no longer counts as
        // loaded.
        assertFalse(adapter.isLoaded());
        assertEquals(List.of("onBidPrice 2.5", "onRequestAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), host.calls);
    }
}
