package com.jh.adapters;

import android.app.Activity;

/**
 * Holds the ids captured at request time until the shared SDK init finishes.
 */
class PubmaticVideoAdapter$InitListener implements WYLr.MkiMu {
    final String val$mpid;
    final String val$appid;
    final String val$unitId;
    final PubmaticVideoAdapter this$0;

    PubmaticVideoAdapter$InitListener(PubmaticVideoAdapter adapter, String mpid, String appid, String unitId) {
        this.this$0 = adapter;
        this.val$mpid = mpid;
        this.val$appid = appid;
        this.val$unitId = unitId;
    }

    /**
     * Casts the adapter context to Activity; ad creation is posted to its UI thread.
     */
    public void onInitSucceed(Object object) {
        ((Activity)this.this$0.ctx).runOnUiThread(new PubmaticVideoAdapter$InitListener$InitRunnable(this));
    }

    /**
     * Init failure is reported to the adapter as a request failure.
     */
    public void onInitFail(Object object) {
        this.this$0.notifyRequestAdFail("onInitFail");
    }
}
