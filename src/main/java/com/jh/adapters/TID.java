/*
 * Holds the request timeout shared by every banner adapter and forwards results to the host's
 * rrbUI listener. requestAd arms a one-shot main-looper timeout before calling startRequestAd.
 * Once it fires, isTimeOut makes later request results be dropped, while show and click
 * notifications always pass through. addAdView places the subclass's banner view in the host's
 * rootView.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import q0.MkiMu;
import q0.NFPf;

import t0.rrbUI;

import w0.Zkyt;

/**
 * Base of the banner adapters. The host starts the bid with startBid, then requests the ad with
 * requestAd and its time limit; results reach the host's listener through the notify methods.
 */
public abstract class TID {

    public ViewGroup rootView;
    public Context ctx;
    public NFPf adPlatConfig;
    public MkiMu adzConfig;
    /**
     * Set only by the timeout task and reset by requestAd; it gates only notifyRequestAdSuccess
     * and notifyRequestAdFail.
     */
    public boolean isTimeOut;

    private rrbUI listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread through the main-looper handler and marks the timeout before telling
     * the host, so a request result arriving afterwards is ignored.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            Zkyt.LogDByDebug(adPlatConfig.platId + "------banner request time out");
            listener.onRequestAdFail(TID.this, "request time out");
        }
    };

    public TID(ViewGroup rootView, Context ctx, NFPf adPlatConfig, MkiMu adzConfig, rrbUI listener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.listener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowBannerAd();

    public abstract void onFinishClearCache();

    protected n0.MkiMu preLoadBid() {
        return null;
    }

    protected boolean isPreLoadBid() {
        return false;
    }

    //竞价：先竞价的平台在请求广告前运行 preLoadBid，null 表示没有竞价
    public n0.MkiMu startBid() {
        return isPreLoadBid() ? preLoadBid() : null;
    }

    //请求广告，超时未返回结果则报告一次失败
    public boolean requestAd(long timeOutMillis) {
        isTimeOut = false;
        // Removing before posting leaves at most one timeout pending, and posting before
        // startRequestAd lets a result reported inside that call cancel it. For example, with
        // requestAd(10000) a failure at 4 s reaches the host and cancels the task, while a failure
        // at 11 s is dropped.
        handler.removeCallbacks(timeOutRunnable);
        handler.postDelayed(timeOutRunnable, timeOutMillis);
        if (startRequestAd()) {
            return true;
        }
        notifyRequestAdFail("startRequestAd false");
        return false;
    }

    public void addAdView(View view) {
        // Removing first lets the same view be added again without an error for already having a
        // parent; removeView does nothing when the view is not a child of rootView.
        rootView.removeView(view);
        rootView.addView(view);
    }

    protected void notifyBidPrice(double price) {
        listener.onBidPrice(this, price);
    }

    protected void notifyRequestAdSuccess() {
        if (isTimeOut) {
            return;
        }
        handler.removeCallbacks(timeOutRunnable);
        listener.onRequestAdSuccess(this);
    }

    protected void notifyRequestAdFail(String error) {
        if (isTimeOut) {
            return;
        }
        handler.removeCallbacks(timeOutRunnable);
        listener.onRequestAdFail(this, error);
    }

    protected void notifyShowAd() {
        listener.onShowAd(this);
    }

    protected void notifyClickAd() {
        listener.onClickAd(this);
    }
}
