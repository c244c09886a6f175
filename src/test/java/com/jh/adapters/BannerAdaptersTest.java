/*
 * Drives the plain banner, C2S banner and native banner adapters through request, show, click and
 * clear, checking what they put into the shared root view and the host calls they make. Showing
 * places the ad view as the first child of root, and onFinishClearCache must leave root empty
 * again. The C2S banner reports its bid price before requestAd is called, and the native banner
 * reports onShowAd only after its template has been laid out and the looper has run.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.utils.CommonUtil;
import com.pubmatic.sdk.nativead.views.POBNativeAdSmallTemplateView;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import org.junit.Test;

import java.util.List;

public class BannerAdaptersTest extends AdapterTestCase {

    /**
     * Shows the banner, checks by simple class name which SDK view became the first child of root,
     * clicks it, then clears and expects root to be empty.
     */
    private void showClickAndClear(TID adapter, String viewClass) {
        adapter.startShowBannerAd();
        Recorder.idle();
        View adView = root.getChildAt(0);
        assertEquals(viewClass, adView.getClass().getSimpleName());
        adView.performClick();
        Recorder.idle();
        adapter.onFinishClearCache();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void bannerLoadsShowsClicksAndReportsLoadFailure() {
        TID adapter = new PubmaticBannerAdapter(root, activity, bannerConfig(116, "pub-1,1234,unit-a"),
                new q0.MkiMu(), host.listener(t0.rrbUI.class));
        // The plain banner does not bid, so startBid returns null.
        assertNull(adapter.startBid());
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        showClickAndClear(adapter, "POBBannerView");

        // The ids have four fields with an empty unit. They pass the adapter's guard, then fail in
        // the SDK with 1001, and the failure is appended after the first adapter's calls.
        TID failing = new PubmaticBannerAdapter(root, activity, bannerConfig(116, "pub-1,1234,,extra"),
                new q0.MkiMu(), host.listener(t0.rrbUI.class));
        assertTrue(failing.requestAd(10000));
        Recorder.idle();
        assertEquals(List.of("onRequestAdSuccess", "onShowAd", "onClickAd",
                "onRequestAdFail  onAdFailed 请求失败  msg:Invalid request: ad unit id is empty code:1001"), host.calls);
    }

    @Test
    public void c2sBannerBidsThenLoadsShowsAndClicks() {
        TID adapter = new PubmaticC2SBannerAdapter(root, activity, bannerConfig(298, "pub-1,1234,unit-b"),
                new q0.MkiMu(), host.listener(t0.rrbUI.class));
        assertNotNull(adapter.startBid());
        Recorder.idle();
        // The bid price arrives once the looper runs, before any ad is requested.
        assertEquals(List.of("onBidPrice 2.5"), host.calls);
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        showClickAndClear(adapter, "POBBannerView");
        assertEquals(List.of("onBidPrice 2.5", "onRequestAdSuccess", "onShowAd", "onClickAd"), host.calls);
    }

    @Test
    public void nativeBannerRendersIntoTheTemplateAndShowsOnImpression() {
        TID adapter = new PubmaticNativeBannerAdapter(root, activity, bannerConfig(300, "pub-1,1234,unit-c"),
                new q0.MkiMu(), host.listener(t0.rrbUI.class));
        assertTrue(adapter.requestAd(10000));
        Recorder.idle();
        assertEquals(List.of("onRequestAdSuccess"), host.calls);

        adapter.startShowBannerAd();
        // The template is added to root at once, but onShowAd is posted and appears only after the
        // looper runs.
        POBNativeAdSmallTemplateView template = (POBNativeAdSmallTemplateView) root.getChildAt(0);
        assertEquals(List.of("onRequestAdSuccess"), host.calls);
        Recorder.idle();
        assertEquals(List.of("onRequestAdSuccess", "onShowAd"), host.calls);

        ImageView icon = template.getIconImage();
        TextView title = template.getTitle();
        // The icon must be 50 dp square, with the title and description sharing one container
        // placed to its right.
        assertEquals(CommonUtil.dip2px(activity, 50), icon.getLayoutParams().width);
        assertEquals(CommonUtil.dip2px(activity, 50), icon.getLayoutParams().height);
        assertSame(title.getParent(), template.getDescription().getParent());
        RelativeLayout.LayoutParams texts = (RelativeLayout.LayoutParams) ((View) title.getParent()).getLayoutParams();
        assertEquals(icon.getId(), texts.getRule(RelativeLayout.RIGHT_OF));
        // The title and description carry the unit, publisher and profile from the ids string.
        assertEquals("Native ad unit-c", title.getText().toString());
        assertEquals("Publisher pub-1, profile 1234", template.getDescription().getText().toString());
        ViewGroup content = (ViewGroup) icon.getParent();
        // The privacy icon is the third child of the icon's parent, with a drawable set and a size
        // of 16 by 15 dp.
        ImageView privacy = (ImageView) content.getChildAt(2);
        assertNotNull(privacy.getDrawable());
        assertEquals(CommonUtil.dip2px(activity, 16f), privacy.getLayoutParams().width);
        assertEquals(CommonUtil.dip2px(activity, 15f), privacy.getLayoutParams().height);

        template.performClick();
        Recorder.idle();
        // Clearing removes the template and does not add another host call.
        adapter.onFinishClearCache();
        assertEquals(0, root.getChildCount());
        assertEquals(List.of("onRequestAdSuccess", "onShowAd", "onClickAd"), host.calls);
    }
}
