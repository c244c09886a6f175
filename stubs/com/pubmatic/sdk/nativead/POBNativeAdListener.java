/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.nativead;

import com.pubmatic.sdk.common.POBError;

public interface POBNativeAdListener {
    void onNativeAdImpression(POBNativeAd ad);

    void onNativeAdRendered(POBNativeAd ad);

    void onNativeAdRenderingFailed(POBNativeAd ad, POBError error);

    void onNativeAdClicked(POBNativeAd ad);

    void onNativeAdClicked(POBNativeAd ad, String assetId);

    void onNativeAdClosed(POBNativeAd ad);

    void onNativeAdOpened(POBNativeAd ad);

    void onNativeAdLeavingApplication(POBNativeAd ad);
}
