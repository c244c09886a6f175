/*
 * Requests one 320x50 Pubmatic banner and passes its outcome to the mediation base class.
 * startRequestAd reads publisher id, profile id and ad unit id from adIdVals, starts the SDK if it
 * is not yet initialised, and then, on the UI thread, builds the view, attaches the listener,
 * pauses auto-refresh and loads. The listener turns received, failed and clicked events into
 * notify calls, and drops results that come after isTimeOut is set or once the Activity is
 * finishing. startShowBannerAd adds the loaded view to the layout, and onFinishClearCache detaches
 * and destroys it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import q0.MkiMu;
import q0.NFPf;

import t0.rrbUI;

import w0.Zkyt;

//Banner广告适配器
@Keep
public class PubmaticBannerAdapter extends TID {

	//平台id
	public static final int ADPLAT_ID = 116;
	/**
	 * Created on the UI thread by startRequestAd and set back to null by onFinishClearCache, so
	 * every use of it checks for null first.
	 */
	private POBBannerView bannerView;
	private POBBannerView.POBBannerViewListener listener = new POBBannerView.POBBannerViewListener() {
		@Override
		public void onAdClicked(@NonNull POBBannerView pobBannerView) {
			log(" onAdClicked 点击广告");
			notifyClickAd();
		}

		@Override
		public void onAdClosed(@NonNull POBBannerView pobBannerView) {
			log(" onAdClosed ");
		}

		// A failure that comes after the timeout, or while the Activity is finishing, is dropped
		// so that the base class gets no late result.
		@Override
		public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError pobError) {
			//超时了就不再处理
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			if (pobError == null) {
				return;
			}
			String error = " onAdFailed 请求失败 " + " msg:" + pobError.getErrorMessage()
					+ " code:" + pobError.getErrorCode();
			log(error);
			notifyRequestAdFail(error);
		}

		@Override
		public void onAdImpression(@NonNull POBBannerView pobBannerView) {
			log(" onAdImpression");
		}

		@Override
		public void onAdOpened(@NonNull POBBannerView pobBannerView) {
			log(" onAdOpened ");
		}

		// bannerView is also checked here because onFinishClearCache may already have destroyed
		// the view.
		@Override
		public void onAdReceived(@NonNull POBBannerView pobBannerView) {
			//超时了就不再处理
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || bannerView == null) {
				return;
			}
			log("onAdReceived");
			notifyRequestAdSuccess();
		}

		@Override
		public void onAppLeaving(@NonNull POBBannerView pobBannerView) {
			log(" onAppLeaving ");
		}
	};

	public PubmaticBannerAdapter(ViewGroup rootView, Context ctx,
	                             NFPf adPlatConfig, MkiMu adzConfig, rrbUI baseAdListener) {
		super(rootView, ctx, adPlatConfig, adzConfig, baseAdListener);
	}

	private void log(String msg) {
		Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic Banner " + msg);
	}

	/**
	 * The listener is removed before destroy, so the SDK sends no callbacks into a torn-down
	 * adapter.
	 */
	@Override
	public void onFinishClearCache() {
		if (listener != null) {
			listener = null;
		}
		//从原有adView移除
		if (rootView != null && bannerView != null) {
			rootView.removeView(bannerView);
		}
		if (bannerView != null) {
			bannerView.setListener(null);
			bannerView.destroy();
			bannerView = null;
		}
	}

	/**
	 * A return of true only means the load was scheduled; the result arrives later through the
	 * listener.
	 */
	@Override
	public boolean startRequestAd() {
		// For example, "123,4567,unit" gives publisherId "123", profileId 4567 and adUnitId
		// "unit", while "123,4567," splits into only two parts, because trailing empty strings are
		// dropped, and returns false.
		final String configs[] = adPlatConfig.adIdVals.split(",");
		//参数
		if (configs.length < 3) {
			return false;
		}
		final String publisherId = configs[0];
		final String profileId = configs[1];
		final String adUnitId = configs[2];
		log(" unitId : " + adUnitId);
		if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(profileId)) {
			return false;
		}
		// ctx is cast to Activity here and throughout, so this adapter needs an Activity context.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}

		//should be a number
		if (!PubmaticInitManager.isNumeric(profileId)) {
			return false;
		}
		// The SDK is started with an empty id and a null callback, and the load below is queued
		// without waiting for any init result.
		WYLr pubmaticInit = PubmaticInitManager.getInstance();
		if (!pubmaticInit.isInit()) {
			pubmaticInit.initSDK(ctx, "", null);
		}
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int profileId2 = 0;
				if (!TextUtils.isEmpty(profileId)) {
					profileId2 = Integer.parseInt(profileId);
				}
				bannerView = new POBBannerView(ctx);
				bannerView.init(publisherId, profileId2, adUnitId, POBAdSize.BANNER_SIZE_320x50);
				//设置回调
				bannerView.setListener(listener);
				//暂停自动刷新
				bannerView.pauseAutoRefresh();
				//发起请求广告
				bannerView.loadAd();
			}
		});
		return true;
	}

	//显示广告逻辑处理
	@Override
	public void startShowBannerAd() {
		log(" startShowBannerAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If no request ran or the cache was cleared, nothing is added and no show is
				// reported.
				if (bannerView != null) {
					addAdView(bannerView);
					notifyShowAd();
				}
			}
		});
	}

}
