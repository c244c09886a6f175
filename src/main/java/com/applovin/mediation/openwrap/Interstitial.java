/*
 * Relays a POBInterstitial's callbacks to a MaxInterstitialAdapterListener and mirrors them to
 * MaxReportManager under the zone and union ids given at construction. Load failures and show
 * failures are kept apart: each goes to its own MAX callback and report method after
 * OpenwrapAdapterError.toMaxAdapterError maps the SDK error. Unlike the banner and rewarded
 * bridges, the constructor does not log, and the MAX display callback is deferred rather than sent
 * when the ad opens.
 */
package com.applovin.mediation.openwrap;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.google.ads.MaxReportManager;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import w0.Zkyt;

public class Interstitial extends POBInterstitial.POBInterstitialListener {

    @NonNull
    public POBInterstitial interstitial;

    @NonNull
    public MaxInterstitialAdapterListener listener;

    private String interZoneId;
    private String interUnionId;


    public Interstitial(@NonNull POBInterstitial interstitial, @NonNull MaxInterstitialAdapterListener listener, String mInterZoneId, String mInterUnionId) {
        this.listener = listener;
        this.interstitial = interstitial;
        this.interstitial.setListener(this);
        this.interZoneId = mInterZoneId;
        this.interUnionId = mInterUnionId;
    }

    public final void log(@NonNull String message) {
        Zkyt.LogDByMaxDebug("pubmatic Interstitial " + message);
    }

    @Override
    public void onAdClicked(POBInterstitial interstitial) {
        log("Interstitial ad clicked");
        listener.onInterstitialAdClicked();
        MaxReportManager.getInstance().reportClickAd(interZoneId,"",interUnionId);
    }

    @Override
    public void onAdClosed(POBInterstitial interstitial) {
        log("Interstitial ad closed");
        // A close reaches MAX as hidden and is also reported, which a banner close is not.
        listener.onInterstitialAdHidden();

        MaxReportManager.getInstance().reportCloseAd(interZoneId, interUnionId);
    }

    @Override
    public void onAdFailedToLoad(POBInterstitial interstitial, @NonNull POBError error) {
        log("Interstitial ad failed to load with error: " + error.toString());
        MaxAdapterError adapterError = OpenwrapAdapterError.toMaxAdapterError(error);
        listener.onInterstitialAdLoadFailed(adapterError);

        // Unlike the other bridges, the load-failure report carries the MAX error message, not the
        // SDK's.
        MaxReportManager.getInstance().reportRequestAdError(interZoneId,error.getErrorCode(),adapterError.getErrorMessage(), interUnionId);
    }

    @Override
    public void onAdFailedToShow(POBInterstitial interstitial, @NonNull POBError error) {
        log("Interstitial ad failed to show with error: " + error.toString());
        MaxAdapterError adapterError = OpenwrapAdapterError.toMaxAdapterError(error);
        listener.onInterstitialAdDisplayFailed(adapterError);

        // Show failures use reportShowAdAdError with the SDK's own code and message, so SDK code
        // 2002 reaches MAX as AD_NOT_READY but is reported as 2002.
        MaxReportManager.getInstance().reportShowAdAdError(interZoneId, error.getErrorCode(), error.getErrorMessage(), interUnionId);
    }

    @Override
    public void onAdImpression(POBInterstitial interstitial) {
        // Impressions are only logged, and display is signalled from onAdOpened instead.
        log("Interstitial ad onAdImpression");
    }

    @Override
    public void onAdOpened(POBInterstitial interstitial) {
        log("Interstitial ad opened");
        // Notify the display one second after the ad opened
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdDisplayed();
            }
        }, 1000);

        MaxReportManager.getInstance().reportShowAd(interZoneId,"", interUnionId);
    }

    @Override
    public void onAdReceived(POBInterstitial interstitial) {
        log("Interstitial ad received");
        // Only load success is reported here, and the show report waits for onAdOpened.
        listener.onInterstitialAdLoaded();

        MaxReportManager.getInstance().reportRequestAdScucess(interZoneId,interUnionId);
    }
}
