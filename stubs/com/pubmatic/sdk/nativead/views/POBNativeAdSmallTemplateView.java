/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.nativead.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pubmatic.sdk.nativead.POBNativeAdView;

/**
 * The small native template: holds the icon, title, description and privacy icon views that a
 * native ad fills when it renders into it.
 */
public class POBNativeAdSmallTemplateView extends POBNativeAdView {

    private ImageView iconImage;
    private TextView title;
    private TextView description;
    private ImageView privacyIcon;

    public POBNativeAdSmallTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getTitle() {
        return title;
    }

    public void setDescription(TextView description) {
        this.description = description;
    }

    public TextView getDescription() {
        return description;
    }

    public void setPrivacyIcon(ImageView privacyIcon) {
        this.privacyIcon = privacyIcon;
    }
}
