/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.nativead;

import android.content.Context;

import com.pubmatic.sdk.common.POBAdFlow;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType;

/**
 * Loads one native ad, whose assets are made from the request's ids.
 */
public class POBNativeAdLoader {

    private final String publisherId;
    private final int profileId;
    private final String adUnitId;
    private POBNativeAdLoaderListener listener;
    private final POBAdFlow flow = new POBAdFlow(null, new POBAdFlow.Events() {
        @Override
        public boolean hasListener() {
            return listener != null;
        }

        @Override
        public void received() {
            if (listener != null) {
                listener.onAdReceived(POBNativeAdLoader.this, new POBNativeAd(publisherId, profileId, adUnitId));
            }
        }

        @Override
        public void failed(POBError error) {
            if (listener != null) {
                listener.onFailedToLoad(POBNativeAdLoader.this, error);
            }
        }
    });

    /**
     * The context and template type are ignored in this stub.
     */
    public POBNativeAdLoader(Context context, String publisherId, int profileId, String adUnitId,
                             POBNativeTemplateType templateType) {
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.adUnitId = adUnitId;
    }

    public void setAdLoaderListener(POBNativeAdLoaderListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        flow.load(adUnitId);
    }

    public void destroy() {
        flow.destroy();
    }
}
