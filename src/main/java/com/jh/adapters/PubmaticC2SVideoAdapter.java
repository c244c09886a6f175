/*
 * Runs a client-side bid for a rewarded video through the PubMatic OpenWrap SDK, then loads and
 * shows it, passing each outcome to the inherited notify methods. preLoadBid checks the
 * comma-separated ids, gets a POBRewardedAd on the UI thread and starts the bid.
 * pobBidEventListener reports the price, or 0 with proceedOnError when the bid fails.
 * startRequestAd then attaches listener and calls proceedToLoadAd on that same object, so it only
 * acts after preLoadBid's runnable has run. listener maps open, reward, click and close events to
 * the video notify calls, and onFinishClearCache clears both listener fields and destroys the ad.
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
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import q0.MkiMu;
import q0.Zkyt;

import t0.ohbWx;

@Keep
public class PubmaticC2SVideoAdapter extends BG {

    public static final int ADPLAT_C2S_ID = 298;
    /**
     * Set only by the preLoadBid runnable via POBRewardedAd.getRewardedAd; null before that, so
     * each use is null-checked.
     */
    private POBRewardedAd rewardedAd;

    /**
     * Each bid event reports exactly one price; a failed bid or a price of 0 or less reports 0 and
     * sends proceedOnError(OTHER) to the ad if it exists.
     */
    private POBBidEventListener pobBidEventListener = new POBBidEventListener() {
        @Override
        public void onBidFailed(@NonNull POBBidEvent pobBidEvent, @NonNull POBError pobError) {
            log("onBidFailed " + pobError.getErrorCode() + " msg " + pobError.getErrorMessage());
            notifyBidPrice(0);
            if (rewardedAd != null) {
                rewardedAd.proceedOnError(POBBidEvent.BidEventError.OTHER);
            }
        }

        @Override
        public void onBidReceived(@NonNull POBBidEvent pobBidEvent, @NonNull POBBid pobBid) {
            log("onBidReceived bid " + pobBid);
            if (pobBid != null && pobBid.getPrice() > 0) {
                // The SDK price is scaled down by 1000, so 3000 is reported as 3.
                double price = pobBid.getPrice() / 1000;
                notifyBidPrice(price);
            } else {
                notifyBidPrice(0);
                if (rewardedAd != null) {
                    rewardedAd.proceedOnError(POBBidEvent.BidEventError.OTHER);
                }
            }

        }
    };

    /**
     * Registered in startRequestAd, not in preLoadBid, so load callbacks only follow
     * proceedToLoadAd.
     */
    private POBRewardedAd.POBRewardedAdListener listener = new POBRewardedAd.POBRewardedAdListener() {
        @Override
        public void onAppLeaving(@NonNull POBRewardedAd pobRewardedAd) {
            log(" onAppLeaving ");
        }

        @Override
        public void onAdReceived(@NonNull POBRewardedAd rewardedAd) {
            // 超时后的回调不再处理
            if (isTimeOut)
                return;

            // Success is reported only while ctx is a live Activity; a finishing Activity swallows
            // the result.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdReceived");

                notifyRequestAdSuccess();
            }
        }

        // Impressions are logged but send no notification; the video start is signalled from
        // onAdOpened.
        @Override
        public void onAdImpression(@NonNull POBRewardedAd pobRewardedAd) {
            //广告展示
            log(" onAdImpression ");
        }

        @Override
        public void onAdExpired(@NonNull POBRewardedAd rewardedAd) {
            log(" onAdExpired ");
        }

        @Override
        public void onAdClicked(@NonNull POBRewardedAd rewardedAd) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull POBRewardedAd rewardedAd) {
            log(" onAdClosed ");
            // Closing uses the video-specific close notification.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull POBRewardedAd rewardedAd,
                                     @NonNull POBError pobError) {
            // 超时后的回调不再处理
            if (isTimeOut)
                return;

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // When pobError is null nothing is reported and the request gets no failure notice.
            if (pobError != null) {
                String msg =
                        " onAdFailedToLoad 请求失败  msg:" + pobError.getErrorMessage() + " code:"
                                + pobError.getErrorCode();
                log(msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onAdFailedToShow(@NonNull POBRewardedAd rewardedAd,
                                     @NonNull POBError pobError) {
            // Called when a rewarded ad failed to display.
            if (pobError != null) {
                String msg =
                        " onAdFailedToShow 请求失败  msg:" + pobError.getErrorMessage() + " code:"
                                + pobError.getErrorCode();
                log(msg);
                notifyShowAdError(pobError.getErrorCode(), pobError.getErrorMessage());
            }

        }

        @Override
        public void onReceiveReward(@NonNull POBRewardedAd pobRewardedAd,
                                    @NonNull POBReward pobReward) {
            log(" onReceiveReward ");
            // Completion is notified before the reward, and the reward is passed an empty string;
            // the POBReward contents are not read.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdOpened(@NonNull POBRewardedAd rewardedAd) {
            log(" onAdOpened ");
            // Opening, not the impression, marks the video as started.
            notifyVideoStarted();
        }
    };

    public PubmaticC2SVideoAdapter(Context ctx, Zkyt adPlatConfig,
                                   MkiMu ration, ohbWx callback) {
        super(ctx, adPlatConfig, ration, callback);

    }

    private void log(String msg) {
        w0.Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic C2S Video " + msg);
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // A finishing Activity makes this return early, so the listeners stay set and the ad is
        // not destroyed.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // Once nulled, a later startRequestAd would register a null listener.
        if (pobBidEventListener != null) {
            pobBidEventListener = null;
        }

        if (listener != null) {
            listener = null;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    // Destroy is posted to the UI thread, where the ad was obtained.
                    rewardedAd.destroy();
                }
            }
        });

    }

    /**
     * Returns null without bidding when there are fewer than three ids, the app or profile id is
     * empty, the Activity is finishing, or the profile id fails PubmaticInitManager.isNumeric.
     */
    @Override
    protected n0.MkiMu preLoadBid() {
        log(" preLoadBid");
        // For "x,55,v" this yields appid "x", mPid "55" and unitId "v"; ids past the third are
        // ignored, and trailing empty entries vanish in split, so "x,55," has only two and returns
        // null.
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
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(mPid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // The profile id must pass isNumeric here because the runnable below parses it with
        // Integer.parseInt.
        if (!PubmaticInitManager.isNumeric(mPid)) {
            return null;
        }

        // Initialization is triggered lazily when the shared manager reports it has not been done.
        if (!PubmaticInitManager.getInstance().isInit()) {
            PubmaticInitManager.getInstance().initSDK(ctx, "", null);
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int profileId = 0;
                if (!TextUtils.isEmpty(mPid)) {
                    profileId = Integer.parseInt(mPid);
                }
                log(" profileid : " + profileId);
                // The rewarded ad comes from a factory method rather than a constructor; the bid
                // listener is attached before loadAd so the bid outcome is caught.
                rewardedAd = POBRewardedAd.getRewardedAd(ctx, appid, profileId, unitId);
                rewardedAd.setBidEventListener(pobBidEventListener);
                rewardedAd.loadAd();


            }
        });
        // A non-null result means the bid was posted; its price comes later through
        // notifyBidPrice.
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
                if (rewardedAd != null) {
                    rewardedAd.setListener(listener);
                    rewardedAd.proceedToLoadAd();
                }
            }
        });

        // True means only that the load was posted; if rewardedAd is still null the runnable does
        // nothing.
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
                // Showing is skipped silently unless the SDK reports the ad ready.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.show();
                }
            }
        });
    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }
}
