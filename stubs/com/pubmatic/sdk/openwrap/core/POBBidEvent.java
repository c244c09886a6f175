/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.openwrap.core;

/**
 * An ad whose load waits, after its bid, for the caller to proceed.
 */
public interface POBBidEvent {

    enum BidEventError {
        OTHER
    }

    void proceedToLoadAd();

    void proceedOnError(BidEventError error);
}
