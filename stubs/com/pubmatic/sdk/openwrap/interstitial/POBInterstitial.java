/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;

import com.pubmatic.sdk.common.POBAdFlow;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

/**
 * A full-screen ad, shown as a dialog on the Activity.
 */
public class POBInterstitial implements POBBidEvent {

    public static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) {
        }

        public void onAdFailedToLoad(POBInterstitial ad, POBError error) {
        }

        public void onAdFailedToShow(POBInterstitial ad, POBError error) {
        }

        public void onAdOpened(POBInterstitial ad) {
        }

        public void onAdClosed(POBInterstitial ad) {
        }

        public void onAdClicked(POBInterstitial ad) {
        }

        /**
         * The stub never calls onAppLeaving.
         */
        public void onAppLeaving(POBInterstitial ad) {
        }

        public void onAdImpression(POBInterstitial ad) {
        }

        /**
         * The stub never calls onAdExpired, unlike the SDK, which reports a loaded ad that went
         * stale before it was shown.
         */
        public void onAdExpired(POBInterstitial ad) {
        }
    }

    private final Context context;
    private final String adUnitId;
    private final String text;
    private POBInterstitialListener listener;
    private final POBAdFlow flow = new POBAdFlow(this, new POBAdFlow.Events() {
        @Override
        public boolean hasListener() {
            return listener != null;
        }

        @Override
        public void received() {
            if (listener != null) {
                listener.onAdReceived(POBInterstitial.this);
            }
        }

        @Override
        public void failed(POBError error) {
            if (listener != null) {
                listener.onAdFailedToLoad(POBInterstitial.this, error);
            }
        }
    });

    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.text = "Interstitial " + publisherId + "/" + profileId + "/" + adUnitId;
    }

    public void setListener(POBInterstitialListener listener) {
        this.listener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        flow.setBidEventListener(listener);
    }

    public void loadAd() {
        flow.load(adUnitId);
    }

    @Override
    public void proceedToLoadAd() {
        flow.proceedToLoadAd();
    }

    @Override
    public void proceedOnError(BidEventError error) {
        flow.proceedOnError(error);
    }

    public boolean isReady() {
        return flow.isReady();
    }

    public void show() {
        flow.show(context, text, new POBAdFlow.ShowEvents() {
            @Override
            public void opened() {
                if (listener != null) {
                    listener.onAdOpened(POBInterstitial.this);
                }
            }

            @Override
            public void impression() {
                if (listener != null) {
                    listener.onAdImpression(POBInterstitial.this);
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onAdClicked(POBInterstitial.this);
                }
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onAdClosed(POBInterstitial.this);
                }
            }

            @Override
            public void failedToShow(POBError error) {
                if (listener != null) {
                    listener.onAdFailedToShow(POBInterstitial.this, error);
                }
            }
        });
    }

    public void destroy() {
        flow.destroy();
    }
}
