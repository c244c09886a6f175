/*
 * Builds a native banner view from parts supplied by the caller. gcit collects the views and
 * sizes, build wraps them in this FrameLayout, and render lays them out and reports the outcome to
 * a PFKu listener. The built view keeps the gcit itself, not a copy, so setter calls made on the
 * builder before render still change the layout.
 */
package x0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Native banner renderer: lays the media view, title, description and ad-options view out inside
 * the native ad layout and holds that layout.
 */
public class rrbUI extends FrameLayout {

    public interface PFKu {
        void onRenderSuccess(rrbUI bannerView);

        void onRenderFail(String msg);
    }

    /**
     * Each chained setter stores one value and returns the builder; unset sizes and types stay 0
     * and unset views stay null.
     */
    public static class gcit {
        private int renderType;
        private int mediaLayoutType;
        private int mediaW;
        private int mediaH;
        private ViewGroup nativeAdLayout;
        private View mediaView;
        private View titleView;
        private View descView;
        private View adOptionsView;

        public gcit setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public gcit setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public gcit setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public gcit setTitleView(View titleView) {
            this.titleView = titleView;
            return this;
        }

        public gcit setDescView(View descView) {
            this.descView = descView;
            return this;
        }

        public gcit setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        public gcit setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public gcit setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public gcit setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return this;
        }

        public rrbUI build(Context context) {
            return new rrbUI(context, this);
        }
    }

    private final gcit config;

    /**
     * Package-private, so outside x0 the view is made through gcit.build.
     */
    rrbUI(Context context, gcit config) {
        super(context);
        this.config = config;
    }

    public void render(PFKu listener) {
        // Layout and title are required; without either, render reports failure, adds nothing and
        // never calls onRenderSuccess. renderType is read only for this message.
        if (config.nativeAdLayout == null || config.titleView == null) {
            listener.onRenderFail("render type " + config.renderType + ": no layout or title view");
            return;
        }
        Context context = getContext();
        RelativeLayout content = new RelativeLayout(context);
        int mediaId = View.generateViewId();
        // Without a media view these params get no rule, so the text block sits at the content's
        // top left.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (config.mediaView != null) {
            // The media view's own id is replaced with a fresh one so the text rule can point at
            // it. Its box is mediaW by mediaH pixels, for example 0 by 0 if those setters were
            // never called.
            config.mediaView.setId(mediaId);
            RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(config.mediaW, config.mediaH);
            mediaParams.addRule(RelativeLayout.CENTER_VERTICAL);
            content.addView(config.mediaView, mediaParams);
            // 1: 图片在左，文字在右；其他: 图片在上
            textParams.addRule(config.mediaLayoutType == 1 ? RelativeLayout.RIGHT_OF : RelativeLayout.BELOW, mediaId);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Title first, then the optional description under it in the vertical column.
        texts.addView(config.titleView);
        if (config.descView != null) {
            texts.addView(config.descView);
        }
        content.addView(texts, textParams);
        if (config.adOptionsView != null) {
            RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The ad-options view is pinned to the top-right corner, over the media or text if
            // they reach there.
            optionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            optionsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            content.addView(config.adOptionsView, optionsParams);
        }
        // The views nest as this view, then nativeAdLayout, then content. Each supplied view must
        // have no parent yet, and render runs once per built view, since a second call would add
        // views that already have parents.
        config.nativeAdLayout.addView(content);
        addView(config.nativeAdLayout);
        listener.onRenderSuccess(this);
    }
}
