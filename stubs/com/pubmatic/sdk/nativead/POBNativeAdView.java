/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class POBNativeAdView extends FrameLayout {

    public POBNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
