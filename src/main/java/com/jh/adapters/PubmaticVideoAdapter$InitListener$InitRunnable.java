package com.jh.adapters;

import android.text.TextUtils;

import com.pubmatic.sdk.rewardedad.POBRewardedAd;

/**
 * Runs on the UI thread after SDK init and creates, wires and loads the rewarded ad.
 */
class PubmaticVideoAdapter$InitListener$InitRunnable implements Runnable {
    private final PubmaticVideoAdapter$InitListener outer;

    PubmaticVideoAdapter$InitListener$InitRunnable(PubmaticVideoAdapter$InitListener initListener) {
        this.outer = initListener;
    }

    public void run() {
        // Profile id stays 0 when mpid is empty; a non-digit or too-long value would make parseInt
        // throw.
        int profileID = 0;
        if (!TextUtils.isEmpty(this.outer.val$mpid)) {
            profileID = Integer.parseInt(this.outer.val$mpid);
        }

        this.outer.this$0.log(" profileid : " + profileID);
        // Each successful init replaces any earlier rewardedAd without destroying it.
        this.outer.this$0.rewardedAd = POBRewardedAd.getRewardedAd(this.outer.this$0.ctx, this.outer.val$appid, profileID, this.outer.val$unitId);
        // The listener is set before loadAd so no load callback is missed.
        this.outer.this$0.rewardedAd.setListener(this.outer.this$0.listener);
        this.outer.this$0.rewardedAd.loadAd();
    }
}
