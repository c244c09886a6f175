package t0;

import com.jh.adapters.xmBS;

/**
 * The host's interstitial listener: one callback for each notify... of xmBS.
 */
public interface Ha {
    /**
     * Arrives after startBid once the price is known.
     */
    void onBidPrice(xmBS adapter, double price);

    void onRequestAdSuccess(xmBS adapter);

    /**
     * Also called by the base timer with "request time out".
     */
    void onRequestAdFail(xmBS adapter, String error);

    void onShowAd(xmBS adapter);

    void onShowAdError(xmBS adapter, int code, String msg);

    void onClickAd(xmBS adapter);

    void onCloseAd(xmBS adapter);
}
