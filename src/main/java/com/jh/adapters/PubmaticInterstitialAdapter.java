/*
 * Adapts a PubMatic OpenWrap interstitial to the xmBS adapter base. startRequestAd parses the
 * configured ids and asks PubmaticInitManager to initialize the SDK. The ad itself is created and
 * loaded later by InitSucceedRunnable, which writes the package-private interstitial field and
 * attaches the listener field below. That listener turns SDK load, show, click and close events
 * into the base class notify calls, and drops load results that arrive after a timeout or once the
 * activity is finishing. isLoaded and startShowAd both depend on interstitial being set and ready,
 * and the methods here cast ctx to Activity.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import q0.MkiMu;
import q0.WfT;

import t0.Ha;

import w0.Zkyt;

@Keep
public class PubmaticInterstitialAdapter extends xmBS {
    public static final int ADPLAT_ID = 116;
    /**
     * Null until InitSucceedRunnable runs after a successful init; it is assigned from that
     * runnable, not from this class.
     */
    POBInterstitial interstitial;
    public PubmaticInterstitialAdapter(Context ctx, WfT adPlatConfig,
                                       MkiMu adzConfig,
                                       Ha rootAdapterListener) {
        super(ctx, adPlatConfig, adzConfig, rootAdapterListener);
    }

    final void log(String msg) {
        Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {
        // False both before init has finished and while the SDK still reports the ad as not ready.
        return interstitial != null && interstitial.isReady();
    }

    /**
     * Nothing is cancelled on timeout; late load callbacks are ignored through the isTimeOut
     * checks in the listener.
     */
    @Override
    public void requestTimeOut() {
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Returns without destroying when there is no live activity; otherwise destroy is posted
        // to the UI thread, and the interstitial reference is left in place.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.destroy();
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals is read as appid,pid,unitId. For example "a1,123,u9" gives three parts, while
        // "a1,123," gives only two because split drops trailing empty strings, so the request is
        // refused.
        String[] adValue = adPlatConfig.adIdVals.split(",");
        if (adValue.length < 3) {
            return false;
        }
        String appid = adValue[0];
        String mPid = adValue[1];
        String unitId = adValue[2];
        log(" appid : " + appid);
        log(" mPid : " + mPid);
        log(" unitId : " + unitId);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mPid)){
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returning true means only that initialization was started; the load result arrives later
        // through the listener. A pid rejected by isNumeric fails the request before any init
        // call.
        if (PubmaticInitManager.isNumeric(mPid)){
            PubmaticInitManager.getInstance().initSDK(ctx, "", new PubmaticInterstitialInitListener(this, mPid, appid, unitId));
        }else {
            return false;
        }


        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // The show is posted to the UI thread and is skipped without any failure report if the ad
        // is not ready.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.show();
                }
            }
        });
    }

    // 自定义 POBInterstitialListener 侦听器
    POBInterstitial.POBInterstitialListener listener = new POBInterstitial.POBInterstitialListener() {
        // Load results are dropped after the base class marks a timeout or when the activity is
        // gone, so a late load is never reported as success.
        @Override
        public void onAdReceived(@NonNull POBInterstitial interstitial) {
            // 广告已加载
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdReceived");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdOpened(@NonNull POBInterstitial interstitial) {
            log(" onAdOpened ");
            notifyShowAd();
        }

        @Override
        public void onAdClosed(@NonNull POBInterstitial interstitial) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull POBInterstitial interstitial) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAppLeaving(@NonNull POBInterstitial interstitial) {
            log(" onAppLeaving ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull POBInterstitial interstitial, @NonNull POBError error) {
            // 广告请求失败
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || error == null) {
                return;
            }
            String errorMsg = " onAdFailedToLoad 请求失败  msg:"+error.getErrorMessage()+" code:"+error.getErrorCode();
            log(errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        // Unlike load failures, show failures are reported regardless of timeout or activity
        // state, and the SDK code and message are passed separately.
        @Override
        public void onAdFailedToShow(@NonNull POBInterstitial interstitial, @NonNull POBError error) {
            // 广告显示失败
            if (error == null) {
                return;
            }
            String errorMsg = " onAdFailedToShow 请求失败  msg:"+error.getErrorMessage()+" code:"+error.getErrorCode();
            log(errorMsg);
            notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull POBInterstitial interstitial) {
            log(" onAdImpression ");
        }

        // Expiry is only logged; interstitial is kept, so isLoaded relies on isReady for an
        // expired ad.
        @Override
        public void onAdExpired(@NonNull POBInterstitial interstitial) {
            log(" onAdExpired ");
        }

    };


}
