/*
 * Loads and shows a PubMatic rewarded video for the BG ad framework. startRequestAd splits the
 * configured ids, checks them and asks the shared init manager to initialize. On success,
 * InitListener posts InitRunnable to the UI thread, which builds the POBRewardedAd, attaches the
 * listener field and starts loading. The listener turns SDK callbacks into the base class's notify
 * calls. isLoaded, startShowAd and onFinishClearCache act on the rewardedAd field that
 * InitRunnable set.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import q0.MkiMu;
import q0.Zkyt;

import t0.ohbWx;

@Keep
public class PubmaticVideoAdapter extends BG {
        public static final int ADPLAT_ID = 116;
    
        /**
         * Stays null until InitRunnable runs after a successful init; each run of InitRunnable
         * replaces it with a fresh ad.
         */
        POBRewardedAd rewardedAd ;
    
        public PubmaticVideoAdapter(Context ctx, Zkyt dm, MkiMu qdm, ohbWx listener)
        {
                super(ctx, dm, qdm, listener);
        }
    
        /**
         * True only when an ad object exists and the SDK reports it ready, so it is false before
         * init finishes and while loading is still in progress.
         */
        public boolean isLoaded() {
    
                if (rewardedAd != null && rewardedAd.isReady()) {
                        return true;
                } else {
                        return false;
                }
          
        }
        
    //缓存广告
    public boolean startRequestAd()
        {
                log("广告开始");
        // Expects at least three comma-separated values: app id, profile id and ad unit id. For
        // "a,123,u" this gives appid "a", mpid "123" and unitId "u"; any further values are
        // ignored.
        String strs[] = adPlatConfig.adIdVals.split(",");
        if (strs.length < 3) {
            //配置的id数量不足
            return false;
        } else {
            final String appid = strs[0];
            String mpid = strs[1];
            final  String unitId = strs[2];

            log(" appid : " + appid);
            log(" mPid : " + mpid);
            log(" unitId : " + unitId);

            // id为空或页面已关闭时，直接返回失败
            if ((TextUtils.isEmpty(appid))
                || (TextUtils.isEmpty(mpid))
                || ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // Rejecting a profile id that is not all digits keeps Integer.parseInt in InitRunnable
            // from failing on text such as "12a".
            if (!PubmaticInitManager.isNumeric(mpid)) {
                return false;
            }
            // Returning true only means the request has started; success or failure arrives later
            // through the init callbacks and the SDK listener.
            PubmaticInitManager.getInstance().initSDK(ctx, "", new InitListener(this,mpid,appid,unitId));
      
            return true;
        }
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
                                // Readiness is checked again when the runnable executes, so a call
                                // made without a loaded ad does nothing.
                                if (rewardedAd != null && rewardedAd.isReady()) {
                                        rewardedAd.show();
                                }
                        }
                });
        }
    
    
    
        @Override
        public void onPause() {
    
        }
    
        @Override
        public void onResume() {
    
        }
    
        @Override
        public void onFinishClearCache() {
                log("onFinishClearCache");
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                        return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // Releases the SDK ad on the UI thread when one was created; if
                                // init never succeeded, there is nothing to destroy.
                                if (rewardedAd != null) {
                                        rewardedAd.destroy();
                                }
                        }
                });
        }
    
    
        @Override
        public void requestTimeOut() {
    
        }
    
    
        /**
         * A single listener instance serves every ad this adapter creates; InitRunnable attaches
         * it before calling loadAd.
         */
        POBRewardedAd.POBRewardedAdListener listener = new POBRewardedAd.POBRewardedAdListener() {
        
            @Override
            public void onAdClicked(@NonNull POBRewardedAd pobRewardedAd) {
                    log(" onAdClicked ");
                    notifyClickAd();
            }
        
            @Override
            public void onAdClosed(@NonNull POBRewardedAd pobRewardedAd) {
                    log(" onAdClosed ");
                    notifyCloseVideoAd();
            }
        
            @Override
            public void onAdExpired(@NonNull POBRewardedAd pobRewardedAd) {
                    log(" onAdExpired ");

            }
        
            @Override
            public void onAdFailedToLoad(
                @NonNull POBRewardedAd pobRewardedAd, @NonNull POBError pobError) {
                // Once isTimeOut is set, a late failure is dropped, so no second result is
                // reported for the same request.
                if (isTimeOut) {
                        return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing() || pobError == null) {
                        return;
                }
                String msg = " onAdFailedToLoad 请求失败  msg:" + pobError.getErrorMessage() + " code:" + pobError.getErrorCode();
                log(msg);
                notifyRequestAdFail(msg);


    
            }
        
            @Override
            public void onAdFailedToShow(
                @NonNull POBRewardedAd pobRewardedAd, @NonNull POBError pobError) {
                // Show failures pass the SDK code and message on separately, unlike load failures,
                // which are folded into one text message.
                if (pobError == null) {
                        return;
                }
                String msg = " onAdFailedToShow 请求失败  msg:" + pobError.getErrorMessage() + " code:" + pobError.getErrorCode();
                log(msg);
                notifyShowAdError(pobError.getErrorCode(), pobError.getErrorMessage());

            }
        
            @Override
            public void onAdImpression(@NonNull POBRewardedAd pobRewardedAd) {
                    log(" onAdImpression ");

            }
        
            @Override
            public void onAdOpened(@NonNull POBRewardedAd pobRewardedAd) {
                    log(" onAdOpened ");
                    notifyVideoStarted();

            }
        
            @Override
            public void onAdReceived(@NonNull POBRewardedAd pobRewardedAd) {
                // Uses the same timeout and closed-page guards as the failure path, so a success
                // that arrives too late or after the Activity finishes is ignored.
                if (isTimeOut) {
                        return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                        return;
                }
                log("onAdReceived");
                notifyRequestAdSuccess();

    
            }
        
            @Override
            public void onAppLeaving(@NonNull POBRewardedAd pobRewardedAd) {
                    log(" onAppLeaving ");
    
            }
        
            // Completion is reported before the reward, and the reward string is empty.
            @Override
            public void onReceiveReward(
                @NonNull POBRewardedAd pobRewardedAd, @NonNull POBReward pobReward) {
                    log(" onReceiveReward ");
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
            }
        };
    
    
    
        /**
         * log日志打印
         *
         * @param msg
         */
        final void log(String msg) {
                w0.Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic Video " + msg);
        }

    /**
     * Holds the three ids from startRequestAd until the init manager answers, so the ad can be
     * built with them afterwards.
     */
    static class InitListener implements WYLr.MkiMu {
        final String mpid;
        final String appid;
        final String unitId;
        final PubmaticVideoAdapter adapter;

        InitListener(PubmaticVideoAdapter adapter, String mpid, String appid, String unitId) {
            this.adapter = adapter;
            this.mpid = mpid;
            this.appid = appid;
            this.unitId = unitId;
        }

        /**
         * Ad creation is posted to the Activity's UI thread, the same thread used for showing and
         * destroying the ad.
         */
        public void onInitSucceed(Object object) {
            ((Activity)this.adapter.ctx).runOnUiThread(new InitRunnable(this));
        }

        /**
         * Init failure is reported to the adapter as a request failure.
         */
        public void onInitFail(Object object) {
            this.adapter.notifyRequestAdFail("onInitFail");
        }

        static class InitRunnable implements Runnable {
            private final InitListener outer;

            InitRunnable(InitListener initListener) {
                this.outer = initListener;
            }

            public void run() {
                // The zero default is reached only for an empty mpid, which startRequestAd has
                // already rejected; "123" parses to profile id 123.
                int profileID = 0;
                if (!TextUtils.isEmpty(this.outer.mpid)) {
                    profileID = Integer.parseInt(this.outer.mpid);
                }

                this.outer.adapter.log(" profileid : " + profileID);
                this.outer.adapter.rewardedAd = POBRewardedAd.getRewardedAd(this.outer.adapter.ctx, this.outer.appid, profileID, this.outer.unitId);
                // The listener is attached before loadAd so that the load success or failure
                // callbacks reach this adapter.
                this.outer.adapter.rewardedAd.setListener(this.outer.adapter.listener);
                this.outer.adapter.rewardedAd.loadAd();
            }
        }
    }
}
