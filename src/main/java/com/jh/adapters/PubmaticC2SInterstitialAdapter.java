/*
 * Runs a client-side bid for an interstitial through the PubMatic OpenWrap SDK, then loads and
 * shows the ad on request, passing each outcome to the inherited notify methods. preLoadBid parses
 * the configured ids, builds the POBInterstitial on the UI thread and starts the bid.
 * pobBidEventListener reports the price, or 0 plus proceedOnError when the bid fails.
 * startRequestAd must come after preLoadBid, because it attaches listener to the object preLoadBid
 * built and calls proceedToLoadAd. listener turns load, open, click and close events into notify
 * calls, startShowAd shows only a ready ad, and onFinishClearCache drops both listener fields and
 * destroys the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import q0.MkiMu;
import q0.WfT;

import t0.Ha;

import w0.Zkyt;

@Keep
public class PubmaticC2SInterstitialAdapter extends xmBS {

    /**
     * Same value as in the video adapter.
     */
    public static final int ADPLAT_C2S_ID = 298;
    /**
     * Assigned only inside the preLoadBid runnable on the UI thread and null until then, so every
     * other method null-checks it.
     */
    private POBInterstitial interstitial;

    /**
     * Gets the result of the bid that loadAd starts in preLoadBid; each event reports one price
     * through notifyBidPrice, and failures or non-positive prices report 0 and call
     * proceedOnError(OTHER).
     */
    private POBBidEventListener pobBidEventListener = new POBBidEventListener() {
        @Override
        public void onBidFailed(@NonNull POBBidEvent pobBidEvent, @NonNull POBError pobError) {
            log("onBidFailed " + pobError.getErrorCode() + " msg " + pobError.getErrorMessage());
            notifyBidPrice(0);
            if (interstitial != null)
                interstitial.proceedOnError(POBBidEvent.BidEventError.OTHER);
        }

        @Override
        public void onBidReceived(@NonNull POBBidEvent pobBidEvent, @NonNull POBBid pobBid) {
            log("onBidReceived bid " + pobBid);
            if (pobBid != null && pobBid.getPrice() > 0) {
                // The SDK price is divided by 1000 before it is reported, so a bid of 2000 is
                // reported as 2.
                double price = pobBid.getPrice() / 1000;
                notifyBidPrice(price);
            } else {
                notifyBidPrice(0);
                if (interstitial != null)
                    interstitial.proceedOnError(POBBidEvent.BidEventError.OTHER);
            }
        }
    };

    /**
     * Attached only in startRequestAd, so load results arrive only after proceedToLoadAd; load
     * success and failure are dropped after a timeout or once the Activity is finishing, while
     * display events pass through.
     */
    private POBInterstitial.POBInterstitialListener listener = new POBInterstitial.POBInterstitialListener() {
        @Override
        public void onAdReceived(@NonNull POBInterstitial interstitial) {

            // 超时后的回调不再处理
            if (isTimeOut)
                return;

            // ctx is cast to Activity here and throughout, so it must be an Activity or the cast
            // throws ClassCastException.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdReceived");

                // 接收到RTB后 调用
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdImpression(@NonNull POBInterstitial pobInterstitial) {
            // Only logged; the show notification comes from onAdOpened.
            log(" onAdImpression ");
        }

        @Override
        public void onAppLeaving(@NonNull POBInterstitial pobInterstitial) {
            log(" onAppLeaving ");
        }

        @Override
        public void onAdExpired(@NonNull POBInterstitial pobInterstitial) {
            log(" onAdExpired ");
        }

        @Override
        public void onAdClicked(@NonNull POBInterstitial pobInterstitial) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull POBInterstitial pobInterstitial) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull POBInterstitial pobInterstitial,
                @NonNull POBError pobError) {

            // 超时后的回调不再处理
            if (isTimeOut)
                return;

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // A null error sends no failure notification.
            if (pobError != null) {
                String msg =
                        " onAdFailedToLoad 请求失败  msg:" + pobError.getErrorMessage() + " code:"
                                + pobError.getErrorCode();
                log(msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onAdOpened(@NonNull POBInterstitial interstitial) {
            log(" onAdOpened ");
            // 广告展示
            notifyShowAd();
        }

        @Override
        public void onAdFailedToShow(@NonNull POBInterstitial pobInterstitial,
                @NonNull POBError pobError) {
            // Called when an interstitial ad failed to display.
            if (pobError != null) {
                String msg =
                        " onAdFailedToShow 请求失败  msg:" + pobError.getErrorMessage() + " code:"
                                + pobError.getErrorCode();
                log(msg);
                notifyShowAdError(pobError.getErrorCode(), pobError.getErrorMessage());
            }
        }
    };

    public PubmaticC2SInterstitialAdapter(Context ctx, WfT adPlatConfig,
            MkiMu ration, Ha callback) {
        super(ctx, adPlatConfig, ration, callback);

    }

    private void log(String msg) {
        Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic C2S Inter " + msg);
    }

    /**
     * True only once the preLoadBid runnable has built the ad and the SDK reports it ready.
     */
    @Override
    public boolean isLoaded() {
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // With a finishing Activity this returns before clearing the listeners or destroying the
        // ad, so no cleanup happens in that case.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // After this, a later startRequestAd would pass null to setListener.
        if (listener != null) {
            listener = null;
        }

        if (pobBidEventListener != null) {
            pobBidEventListener = null;
        }


        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroy runs on the UI thread, the same thread that created the ad.
                if (interstitial != null) {
                    interstitial.destroy();
                }
            }
        });

    }

    /**
     * A null return means no bid was started. It happens with fewer than three comma-separated
     * ids, an empty app id or profile id, a finishing Activity, or a profile id that fails
     * PubmaticInitManager.isNumeric. Ids after the third are ignored.
     */
    @Override
    protected n0.MkiMu preLoadBid() {
        log(" preLoadBid");
        // For "a,123,u" this gives appid "a", mPid "123", unitId "u"; split drops trailing empty
        // strings, so "a,123," has only two entries and returns null.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return null;
        }
        String appid = adIds[0];
        String mPid = adIds[1];
        String unitId = adIds[2];
        log(" appid : " + appid);
        log(" mPid : " + mPid);
        log(" unitId : " + unitId);
        // unitId is not checked, so "a,123,,x" goes on with an empty unitId.
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(mPid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        if (!PubmaticInitManager.isNumeric(mPid)) {
            return null;
        }

        // The SDK is initialized on demand, before the ad object is built.
        if (!PubmaticInitManager.getInstance().isInit()) {
            PubmaticInitManager.getInstance().initSDK(ctx, "", null);
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mPid already passed the emptiness and isNumeric checks before this runnable was
                // posted.
                int profileId = 0;
                if (!TextUtils.isEmpty(mPid)) {
                    profileId = Integer.parseInt(mPid);
                }
                log(" profileid : " + profileId);
                interstitial = new POBInterstitial(ctx, appid, profileId, unitId);
                // The bid listener is set before loadAd so the bid result reaches
                // pobBidEventListener.
                interstitial.setBidEventListener(pobBidEventListener);
                interstitial.loadAd();
            }
        });
        // The object is returned as soon as the work is posted; the price arrives later through
        // pobBidEventListener.
        return new n0.MkiMu();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("proceedToLoadAd");
                if (interstitial != null) {
                    interstitial.setListener(listener);
                    interstitial.proceedToLoadAd();
                }
            }
        });

        // Returns true once the load is posted, even when no ad was built; then the runnable does
        // nothing and no callback follows.
        return true;
    }

    @Override
    public void startShowAd() {

        log("startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or unready ad is skipped with no show error reported.
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.show();
                }
            }
        });
    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }
}
