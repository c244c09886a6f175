/*
 * Requests a Pubmatic banner through client-side bidding in two stages. preLoadBid checks the same
 * comma-separated config as the plain banner adapter, builds the view on the UI thread with only
 * the bid event listener, and starts loading. pobBidEventListener reports the bid price through
 * notifyBidPrice. startRequestAd then attaches the ad listener and calls proceedToLoadAd on that
 * same view to turn the bid into an ad. startShowBannerAd adds the view, and bannerView is the
 * state all of these stages share.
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
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

import q0.MkiMu;
import q0.NFPf;

import t0.rrbUI;

import w0.Zkyt;

@Keep
public class PubmaticC2SBannerAdapter extends TID {

	//平台id
	public static final int ADPLAT_C2S_ID = 298;
	/**
	 * Created by the runnable in preLoadBid; until that runnable has run, startRequestAd and
	 * startShowBannerAd find it null and do nothing.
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

		// Late failures, after the timeout or while the Activity is finishing, are dropped.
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

		// bannerView is checked because onFinishClearCache may have run before this callback.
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
	/**
	 * Attached in preLoadBid, so it fires during the bid stage, before any ad listener is set.
	 */
	private POBBidEventListener pobBidEventListener = new POBBidEventListener() {
		// A failed bid is reported as price 0, and proceedOnError tells the SDK to stop this load.
		@Override
		public void onBidFailed(@NonNull POBBidEvent pobBidEvent, @NonNull POBError pobError) {
			log("onBidFailed " + pobError.getErrorCode() +
					" msg " + pobError.getErrorMessage());
			//0 填充
			notifyBidPrice(0);
			if (bannerView != null)
				bannerView.proceedOnError(POBBidEvent.BidEventError.OTHER);
		}

		@Override
		public void onBidReceived(@NonNull POBBidEvent pobBidEvent, @NonNull POBBid pobBid) {
			log("onBidReceived bid " + pobBid);
			// The SDK price is divided by 1000 before it is reported; a price of 2.5 becomes
			// 0.0025.
			if (pobBid != null && pobBid.getPrice() > 0) {
				double price = pobBid.getPrice() / 1000.;
				notifyBidPrice(price);
			} else {
				// A missing bid or a price of 0 or less is handled like a failed bid.
				notifyBidPrice(0);
				if (bannerView != null)
					bannerView.proceedOnError(POBBidEvent.BidEventError.OTHER);
			}
		}
	};

	public PubmaticC2SBannerAdapter(ViewGroup rootView, Context ctx,
	                                NFPf adPlatConfig, MkiMu adzConfig, rrbUI baseAdListener) {
		super(rootView, ctx, adPlatConfig, adzConfig, baseAdListener);
	}

	private void log(String msg) {
		Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic C2S Banner " + msg);
	}

	/**
	 * Both listeners are cleared, and the view is removed from the layout before it is destroyed.
	 */
	@Override
	public void onFinishClearCache() {
		if (listener != null) {
			listener = null;
		}
		if (pobBidEventListener != null) {
			pobBidEventListener = null;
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
	 * Returns null when the config or the context is invalid; otherwise it returns an empty result
	 * object while the price arrives later through pobBidEventListener.
	 */
	@Override
	protected n0.MkiMu preLoadBid() {
		log(" preLoadBid");
		// "123,4567,unit" gives three parts, but "123,4567" gives two and returns null.
		final String configs[] = adPlatConfig.adIdVals.split(",");
		//参数
		if (configs.length < 3) {
			return null;
		}
		final String publisherId = configs[0];
		final String profileId = configs[1];
		final String adUnitId = configs[2];
		log(" unitId : " + adUnitId);
		if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(profileId)) {
			return null;
		}
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return null;
		}

		//should be a number
		if (!PubmaticInitManager.isNumeric(profileId)) {
			return null;
		}
		// If the SDK is not yet initialised, it is started with an empty id and a null callback,
		// and bidding does not wait for it.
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
				// Only the bid listener is attached here; the ad listener is attached in
				// startRequestAd.
				bannerView.setBidEventListener(pobBidEventListener);
				//暂停自动刷新
				bannerView.pauseAutoRefresh();
				//发起请求广告
				bannerView.loadAd();
			}
		});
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
				// proceedToLoadAd continues the load whose bid came through pobBidEventListener,
				// and its result reaches listener.
				log("proceedToLoadAd");
				if (bannerView != null) {
					bannerView.setListener(listener);
					bannerView.proceedToLoadAd();
				}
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
				// Nothing is shown if preLoadBid never created the view or the cache was cleared.
				if (bannerView != null) {
					addAdView(bannerView);
					notifyShowAd();
				}
			}
		});
	}

	/**
	 * Always true, so this adapter reports that it uses the bid preload stage.
	 */
	@Override
	protected boolean isPreLoadBid() {
		return true;
	}

}
