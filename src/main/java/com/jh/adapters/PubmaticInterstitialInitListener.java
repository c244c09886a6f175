/*
 * Carries the appid, pid and unit id from PubmaticInterstitialAdapter.startRequestAd to the SDK
 * init callback. On success it hands off to InitSucceedRunnable on the UI thread, which reads
 * these fields and writes the adapter's interstitial.
 */
package com.jh.adapters;

import android.app.Activity;

class PubmaticInterstitialInitListener implements WYLr.MkiMu{
    final PubmaticInterstitialAdapter adapter;
    final String pid;
    final  String appId;
    final String unitId;
    PubmaticInterstitialInitListener(PubmaticInterstitialAdapter adapter,String pid,String appId,String unitId){
        this.adapter = adapter;
        this.appId = appId;
        this.unitId = unitId;
        this.pid = pid;

    }
    @Override
    public void onInitSucceed(Object o) {

        ((Activity)adapter.ctx).runOnUiThread(new InitSucceedRunnable(this));

    }

    /**
     * Init failure is reported to the adapter as a request failure.
     */
    @Override
    public void onInitFail(Object o) {
        adapter.notifyRequestAdFail("onInitFail");

    }
}
