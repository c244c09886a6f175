/*
 * Runs on the UI thread once SDK initialization succeeds, building the adapter's POBInterstitial
 * from the ids held by the init listener, attaching the adapter's shared listener and starting the
 * load.
 */
package com.jh.adapters;

import android.text.TextUtils;

import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

class InitSucceedRunnable implements Runnable{
    final PubmaticInterstitialInitListener outer;
    InitSucceedRunnable(PubmaticInterstitialInitListener outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        // An empty pid leaves profile id 0; the pid was already checked with
        // PubmaticInitManager.isNumeric before the listener was made.
        int iProfileId = 0;
        if (!TextUtils.isEmpty(outer.pid)) {
            iProfileId = Integer.parseInt(outer.pid);
        }
        outer.adapter.log(" profileid : " + iProfileId);
        outer.adapter.interstitial = new POBInterstitial(outer.adapter.ctx, outer.appId, iProfileId, outer.unitId);
        // 侦听插屏广告事件
        outer.adapter.interstitial.setListener(outer.adapter.listener);
        outer.adapter.interstitial.loadAd();
    }
}
