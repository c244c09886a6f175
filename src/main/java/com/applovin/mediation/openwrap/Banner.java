/*
 * Relays a POBBannerView's callbacks to a MaxAdViewAdapterListener and mirrors loads, clicks and
 * failures to MaxReportManager under the zone and union ids given at construction. Each callback
 * logs first, then notifies MAX, then reports, and SDK errors go through
 * OpenwrapAdapterError.toMaxAdapterError before they reach MAX.
 */
package com.applovin.mediation.openwrap;

import androidx.annotation.NonNull;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.google.ads.MaxReportManager;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import w0.Zkyt;

public class Banner extends POBBannerView.POBBannerViewListener {

    @NonNull
    public POBBannerView bannerView;

    @NonNull
    public MaxAdViewAdapterListener listener;

    private String bannerZoneId;
    private String bannerUnionId;

    public Banner(@NonNull POBBannerView bannerView, @NonNull MaxAdViewAdapterListener listener, String mBannerZoneId, String mBannerUnionId) {
        this.listener = listener;
        this.bannerView = bannerView;
        // From here on the view delivers its callbacks to this object, so the listener field is
        // assigned first.
        this.bannerView.setListener(this);
        this.bannerZoneId = mBannerZoneId;
        this.bannerUnionId = mBannerUnionId;
        log("Banner ad initialized");
    }

    public final void log(@NonNull String message) {
        Zkyt.LogDByMaxDebug("pubmatic banner " + message);
    }

    @Override
    public void onAdClicked(POBBannerView bannerView) {
        log("Banner ad clicked");
        listener.onAdViewAdClicked();
        MaxReportManager.getInstance().reportClickAd(bannerZoneId,"",bannerUnionId);
    }

    @Override
    public void onAdClosed(POBBannerView bannerView) {
        log("Banner ad closed");
        // Close and open map to the MAX collapse and expand callbacks, and neither is reported.
        listener.onAdViewAdCollapsed();
    }

    @Override
    public void onAdFailed(POBBannerView bannerView, @NonNull POBError error) {
        log("Banner ad failed to load with error: " + error.toString());
        MaxAdapterError adapterError = OpenwrapAdapterError.toMaxAdapterError(error);
        listener.onAdViewAdLoadFailed(adapterError);
        // MAX gets the mapped error but the report keeps the SDK's code and message, so SDK code
        // 1002 reaches MAX as NO_FILL yet is reported as 1002.
        MaxReportManager.getInstance().reportRequestAdError(bannerZoneId,error.getErrorCode(),error.getErrorMessage(), bannerUnionId);
    }

    @Override
    public void onAdImpression(POBBannerView bannerView) {
        // Impressions are only logged.
        log("Banner ad onAdImpression");
    }

    @Override
    public void onAdOpened(POBBannerView bannerView) {
        log("Banner ad opened");
        listener.onAdViewAdExpanded();
    }

    @Override
    public void onAdReceived(POBBannerView bannerView) {
        log("Banner ad received");
        // A received banner is announced to MAX as both loaded and displayed, and it is reported
        // both as a request success and as a show.
        listener.onAdViewAdLoaded(bannerView);
        listener.onAdViewAdDisplayed();

        MaxReportManager.getInstance().reportRequestAdScucess(bannerZoneId, bannerUnionId);
        MaxReportManager.getInstance().reportShowAd(bannerZoneId,"", bannerUnionId);

    }
}
