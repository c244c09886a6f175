/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pubmatic.sdk.common.POBAdFlow;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.nativead.views.POBNativeAdSmallTemplateView;

/**
 * A native ad: renders its title, description and a solid-colour icon into a template, which then
 * is its ad view; that view reports an impression when attached to a window and a click on it.
 */
public class POBNativeAd {

    /**
     * The title, description and icon colour are made up from the request's ids and a hash of the
     * ad unit id; the SDK takes a native ad's assets from the ad it receives.
     */
    private final String title;
    private final String description;
    private final int iconColor;
    private final POBAdFlow flow = new POBAdFlow(null, null);
    private POBNativeAdView adView;

    POBNativeAd(String publisherId, int profileId, String adUnitId) {
        title = "Native ad " + adUnitId;
        description = "Publisher " + publisherId + ", profile " + profileId;
        iconColor = Color.HSVToColor(new float[]{Math.abs(adUnitId.hashCode()) % 360, 0.8f, 0.8f});
    }

    public void renderAd(final POBNativeAdSmallTemplateView template, final POBNativeAdListener listener) {
        TextView titleView = template.getTitle();
        if (titleView == null) {
            flow.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeAdRenderingFailed(POBNativeAd.this, new POBError(1009, "Template has no title view"));
                }
            });
            return;
        }
        titleView.setText(title);
        if (template.getDescription() != null) {
            template.getDescription().setText(description);
        }
        ImageView icon = template.getIconImage();
        if (icon != null) {
            icon.setImageDrawable(new ColorDrawable(iconColor));
        }
        adView = template;
        template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flow.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNativeAdClicked(POBNativeAd.this);
                    }
                });
            }
        });
        template.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                template.removeOnAttachStateChangeListener(this);
                flow.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNativeAdImpression(POBNativeAd.this);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        flow.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdRendered(POBNativeAd.this);
            }
        });
    }

    public POBNativeAdView getAdView() {
        return adView;
    }

    public void destroy() {
        flow.destroy();
    }
}
