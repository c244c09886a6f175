/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pubmatic.sdk.common.POBAdFlow;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

/**
 * A banner view: a click on it reports clicked, then opened while its landing page shows as a
 * dialog; dismissing that dialog reports closed.
 */
public class POBBannerView extends FrameLayout implements POBBidEvent {

    public static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAdClicked(POBBannerView view) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }

        /**
         * The stub never calls onAdImpression or onAppLeaving, unlike the SDK, which reports a
         * banner's impression once it has rendered.
         */
        public void onAdImpression(POBBannerView view) {
        }

        public void onAppLeaving(POBBannerView view) {
        }
    }

    private POBBannerViewListener listener;
    private String adUnitId;
    private final TextView content;
    private final POBAdFlow flow = new POBAdFlow(this, new POBAdFlow.Events() {
        @Override
        public boolean hasListener() {
            return listener != null;
        }

        @Override
        public void received() {
            if (listener != null) {
                listener.onAdReceived(POBBannerView.this);
            }
        }

        @Override
        public void failed(POBError error) {
            if (listener != null) {
                listener.onAdFailed(POBBannerView.this, error);
            }
        }
    });

    public POBBannerView(Context context) {
        super(context);
        content = new TextView(context);
        addView(content);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLandingPage();
            }
        });
    }

    public void init(String publisherId, int profileId, String adUnitId, POBAdSize adSize) {
        this.adUnitId = adUnitId;
        content.setText(publisherId + "/" + profileId + "/" + adUnitId + " " + adSize);
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        flow.setBidEventListener(listener);
    }

    public void pauseAutoRefresh() {
        // this stand-in never refreshes on its own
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

    private void openLandingPage() {
        flow.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(POBBannerView.this);
                    listener.onAdOpened(POBBannerView.this);
                }
            }
        });
        flow.showDialog(getContext(), "Landing page of " + adUnitId, null, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed(POBBannerView.this);
                }
            }
        });
    }

    public void destroy() {
        flow.destroy();
    }
}
