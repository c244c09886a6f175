/*
 * Relays a POBRewardedAd's callbacks to a MaxRewardedAdapterListener, mirrors them to
 * MaxReportManager under the zone and union ids given at construction, and turns the SDK's reward
 * into a MaxReward. The reward label and amount start from the server parameters and may be
 * replaced by the reward the SDK delivers, so the currency and amount fields are shared between
 * the constructor and onReceiveReward. Failures go through OpenwrapAdapterError.toMaxAdapterError,
 * and load and show errors use separate MAX callbacks and report methods.
 */
package com.applovin.mediation.openwrap;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.google.ads.MaxReportManager;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import w0.Zkyt;

public class Rewarded extends POBRewardedAd.POBRewardedAdListener {

    public final POBRewardedAd rewardedAd;

    public MaxRewardedAdapterListener listener;

    /**
     * Reward defaults used when no server parameters are given: an empty label and a zero amount.
     */
    public String currency = "";
    public int amount = 0;

    private String videoZoneId;
    private String videoUnionId;

    public Rewarded(@NonNull POBRewardedAd rewardedAd, @Nullable Bundle serverParameters,

                    @NonNull MaxRewardedAdapterListener listener,
                    String mVideoZoneId, String mVideoUnionId) {
        this.listener = listener;
        this.rewardedAd = rewardedAd;
        this.rewardedAd.setListener(this);

        // Missing keys fall back to "" and 0, so a Bundle holding only amount 5 yields label ""
        // and amount 5.
        if (serverParameters != null) {
            currency = serverParameters.getString("currency", "");
            amount = serverParameters.getInt("amount", 0);
        }

        this.videoZoneId = mVideoZoneId;
        this.videoUnionId = mVideoUnionId;

        log("Rewarded ad initialized");
    }

    public final void log(@NonNull String message) {
        Zkyt.LogDByMaxDebug("pubmatic Rewarded " + message);
    }

    @Override
    public void onAdClicked(POBRewardedAd rewardedAd) {
        log("Rewarded ad clicked");
        listener.onRewardedAdClicked();
        MaxReportManager.getInstance().reportClickAd(videoZoneId,"",videoUnionId);
    }

    @Override
    public void onAdClosed(POBRewardedAd rewardedAd) {
        log("Rewarded ad closed");
        listener.onRewardedAdHidden();

        MaxReportManager.getInstance().reportCloseAd(videoZoneId, videoUnionId);
    }

    @Override
    public void onAdFailedToLoad(POBRewardedAd rewardedAd, @NonNull POBError error) {
        log("Rewarded ad failed to load with error: " + error.toString());
        MaxAdapterError adapterError = OpenwrapAdapterError.toMaxAdapterError(error);
        listener.onRewardedAdLoadFailed(adapterError);

        MaxReportManager.getInstance().reportRequestAdError(videoZoneId,error.getErrorCode(),error.getErrorMessage(), videoUnionId);

    }

    @Override
    public void onAdFailedToShow(POBRewardedAd rewardedAd, @NonNull POBError error) {
        log("Rewarded ad failed to show with error: " + error.toString());
        MaxAdapterError adapterError = OpenwrapAdapterError.toMaxAdapterError(error);
        listener.onRewardedAdDisplayFailed(adapterError);

        MaxReportManager.getInstance().reportShowAdAdError(videoZoneId, error.getErrorCode(), error.getErrorMessage(), videoUnionId);
    }

    @Override
    public void onAdImpression(POBRewardedAd rewardedAd) {
        log("Rewarded ad onAdImpression");
    }

    @Override
    public void onAdOpened(POBRewardedAd rewardedAd) {
        log("Rewarded ad opened");
        // Opening signals both display and video start to MAX at once, followed by a show report.
        listener.onRewardedAdDisplayed();
        listener.onRewardedAdVideoStarted();
        MaxReportManager.getInstance().reportShowAd(videoZoneId,"", videoUnionId);
    }

    @Override
    public void onAdReceived(POBRewardedAd rewardedAd) {
        log("Rewarded ad received");
        listener.onRewardedAdLoaded();

        MaxReportManager.getInstance().reportRequestAdScucess(videoZoneId,videoUnionId);
    }

    @Override
    public void onReceiveReward(POBRewardedAd rewardedAd, @NonNull POBReward reward) {
        log("Rewarded ad receive reward - " + reward.toString());
        listener.onRewardedAdVideoCompleted();
        // The SDK reward replaces the server defaults only when its currency is non-empty and its
        // amount non-zero: with server values coins/5, an SDK reward of ""/10 keeps coins/5, while
        // gems/10 yields gems/10.
        if (!reward.getCurrencyType().equals("") && reward.getAmount() != 0) {
            currency = reward.getCurrencyType();
            amount = reward.getAmount();
        }
        // The anonymous MaxReward reads the currency and amount fields each time its getters run,
        // so it returns whatever those fields hold at that moment rather than a copy.
        listener.onUserRewarded(new MaxReward() {
            @Override
            public String getLabel() {
                return currency;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });

        // Video completion is reported after the reward callback, so each received reward yields
        // one report.
        MaxReportManager.getInstance().reportVideoCompleted(videoZoneId, videoUnionId);
    }
}
