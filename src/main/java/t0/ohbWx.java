package t0;

import com.jh.adapters.BG;

/**
 * The host's video listener: one callback for each notify... of BG.
 */
public interface ohbWx {
    void onBidPrice(BG adapter, double price);

    void onRequestAdSuccess(BG adapter);

    /**
     * Also called by the base timer with "request time out".
     */
    void onRequestAdFail(BG adapter, String error);

    void onShowAdError(BG adapter, int code, String msg);

    void onVideoStarted(BG adapter);

    void onClickAd(BG adapter);

    void onVideoCompleted(BG adapter);

    /**
     * The reward arrives as a plain String.
     */
    void onVideoRewarded(BG adapter, String reward);

    void onCloseVideoAd(BG adapter);
}
