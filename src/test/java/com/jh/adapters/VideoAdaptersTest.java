/*
 * Drives the plain and C2S rewarded video adapters through load, show, reward, click and close
 * against the shared host Recorder. A loaded ad supports one show: isLoaded is true before it and
 * false after the close. Calling show on the SDK object again afterwards produces a 2002 error. An
 * empty unit id makes the plain adapter's load fail with 1001, recorded after the earlier calls.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class VideoAdaptersTest extends AdapterTestCase {

    /**
     * Expects a loaded ad, shows it, clicks and closes it, then expects it to no longer be loaded.
     */
    private void showRewardAndClose(BG adapter) {
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        Recorder.idle();
        clickAndClose();
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void videoLoadsShowsRewardsAndCloses() {
        PubmaticVideoAdapter adapter = new PubmaticVideoAdapter(activity, videoConfig(116, "pub-1,1234,unit-f"),
                new q0.MkiMu(), host.listener(t0.ohbWx.class));
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        showRewardAndClose(adapter);
        // Showing the SDK object again after the close reports onShowAdError 2002 through the
        // adapter.
        adapter.rewardedAd.show();
        Recorder.idle();
        adapter.onFinishClearCache();
        // The reward call carries one argument that prints as empty, which leaves the trailing
        // space in "onVideoRewarded ".
        assertEquals(List.of("onRequestAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded ",
                "onClickAd", "onCloseVideoAd", "onShowAdError 2002 Ad is not ready to show"), host.calls);

        BG failing = new PubmaticVideoAdapter(activity, videoConfig(116, "pub-1,1234,,x"),
                new q0.MkiMu(), host.listener(t0.ohbWx.class));
        assertTrue(failing.requestAd(10000));
        Recorder.idle();
        // The failure is the eighth recorded call, index 7, because the seven calls above share
        // the same host.
        assertEquals("onRequestAdFail  onAdFailedToLoad 请求失败  msg:Invalid request: ad unit id is empty code:1001",
                host.calls.get(7));
    }

    @Test
    public void c2sVideoBidsThenLoadsShowsRewardsAndCloses() {
        PubmaticC2SVideoAdapter adapter = new PubmaticC2SVideoAdapter(activity, videoConfig(298, "pub-1,1234,unit-g"),
                new q0.MkiMu(), host.listener(t0.ohbWx.class));
        // The C2S adapter bids first, so onBidPrice 2.5 comes before the request succeeds.
        assertNotNull(adapter.startBid());
        Recorder.idle();
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        showRewardAndClose(adapter);
        adapter.onFinishClearCache();
        assertEquals(List.of("onBidPrice 2.5", "onRequestAdSuccess", "onVideoStarted", "onVideoCompleted",
                "onVideoRewarded ", "onClickAd", "onCloseVideoAd"), host.calls);
    }
}
