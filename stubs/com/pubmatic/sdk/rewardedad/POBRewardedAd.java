/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import com.pubmatic.sdk.common.POBAdFlow;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBReward;

/**
 * A full-screen rewarded ad, shown as a dialog on the Activity; the reward follows the impression,
 * with the currency and amount of the system properties pob.reward.currency and pob.reward.amount.
 */
public class POBRewardedAd implements POBBidEvent {

    public static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {
        }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdImpression(POBRewardedAd ad) {
        }

        /**
         * The stub never calls onAdExpired or onAppLeaving. A ready ad here stays ready until it
         * is shown or destroyed.
         */
        public void onAdExpired(POBRewardedAd ad) {
        }

        public void onReceiveReward(POBRewardedAd ad, POBReward reward) {
        }
    }

    private final Context context;
    private final String adUnitId;
    private final String text;
    private POBRewardedAdListener listener;
    private final POBAdFlow flow = new POBAdFlow(this, new POBAdFlow.Events() {
        @Override
        public boolean hasListener() {
            return listener != null;
        }

        @Override
        public void received() {
            if (listener != null) {
                listener.onAdReceived(POBRewardedAd.this);
            }
        }

        @Override
        public void failed(POBError error) {
            if (listener != null) {
                listener.onAdFailedToLoad(POBRewardedAd.this, error);
            }
        }
    });

    private POBRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.text = "Rewarded " + publisherId + "/" + profileId + "/" + adUnitId;
    }

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd(context, publisherId, profileId, adUnitId);
    }

    public void setListener(POBRewardedAdListener listener) {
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
                    listener.onAdOpened(POBRewardedAd.this);
                }
            }

            @Override
            public void impression() {
                if (listener != null) {
                    listener.onAdImpression(POBRewardedAd.this);
                    // The reward is granted together with the impression, as soon as the dialog
                    // opens. The SDK grants it once the user has earned it by watching the ad.
                    listener.onReceiveReward(POBRewardedAd.this, new POBReward(
                            System.getProperty("pob.reward.currency", ""),
                            Integer.parseInt(System.getProperty("pob.reward.amount", "0"))));
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onAdClicked(POBRewardedAd.this);
                }
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onAdClosed(POBRewardedAd.this);
                }
            }

            @Override
            public void failedToShow(POBError error) {
                if (listener != null) {
                    listener.onAdFailedToShow(POBRewardedAd.this, error);
                }
            }
        });
    }

    public void destroy() {
        flow.destroy();
    }
}
