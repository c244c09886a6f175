package t0;

import com.jh.adapters.TID;

/**
 * The host's banner listener: one callback for each notify... of TID.
 */
public interface rrbUI {
    void onBidPrice(TID adapter, double price);

    void onRequestAdSuccess(TID adapter);

    /**
     * Also called by the base timer with "request time out".
     */
    void onRequestAdFail(TID adapter, String error);

    void onShowAd(TID adapter);

    void onClickAd(TID adapter);
}
