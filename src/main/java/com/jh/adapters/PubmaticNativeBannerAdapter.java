/*
 * Loads a PubMatic native ad with the small template and shows it as a banner inside the TID
 * base's rootView. startRequestAd starts SDK initialization if needed and, without waiting for it,
 * posts a POBNativeAdLoader load on the UI thread. A received ad is kept in nativeAd and rendered
 * through x0.rrbUI into a POBNativeAdSmallTemplateView. Only when the SDK then reports the ad
 * rendered is pobNativeAdView stored and success notified. startShowBannerAd later places that
 * view into rootView, and onFinishClearCache detaches it and destroys the loader and the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.xMTaM;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.nativead.POBNativeAd;
import com.pubmatic.sdk.nativead.POBNativeAdListener;
import com.pubmatic.sdk.nativead.POBNativeAdLoader;
import com.pubmatic.sdk.nativead.POBNativeAdLoaderListener;
import com.pubmatic.sdk.nativead.POBNativeAdView;
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType;
import com.pubmatic.sdk.nativead.views.POBNativeAdSmallTemplateView;

import q0.MkiMu;
import q0.NFPf;

import t0.rrbUI;

import w0.Zkyt;

@Keep
public class PubmaticNativeBannerAdapter extends TID {

    public static final int ADPLAT_ID = 300;
    /**
     * Created for each request in startRequestAd, then destroyed and nulled in onFinishClearCache.
     */
    private POBNativeAdLoader pobNativeAdLoader;
    private POBNativeAd nativeAd;
    /**
     * Set only in onNativeAdRendered; startShowBannerAd shows nothing while it is null.
     */
    private POBNativeAdView pobNativeAdView;

    public PubmaticNativeBannerAdapter(ViewGroup container, Context context,
                                       NFPf adPlatConfig, MkiMu adzConfig,
                                       rrbUI rootAdapterListener) {
        super(container, context, adPlatConfig, adzConfig, rootAdapterListener);


    }

    private void log(String msg) {
        Zkyt.LogDByDebug(adPlatConfig.platId + "------Pubmatic Native Banner " + msg);
    }





    @Override
    public boolean startRequestAd() {
        // Uses the same appid,pid,unitId format as the interstitial adapter. Fewer than three
        // parts after split, or an empty appid or pid, refuses the request.
        String[] adValue = adPlatConfig.adIdVals.split(",");
        if (adValue.length < 3) {
            return false;
        }
        String appid = adValue[0];
        String pid = adValue[1];
        String unitId = adValue[2];
        log(" unitId : " + unitId);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)){
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Init is started without a listener and only when isInit reports false, and the load
        // below is posted right away instead of waiting for an init callback. A pid rejected by
        // isNumeric fails the request.
        if (PubmaticInitManager.isNumeric(pid)){
            if (!PubmaticInitManager.getInstance().isInit()){
                PubmaticInitManager.getInstance().initSDK(ctx, "", null);
            }
        }else {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 广告请求
                int iProfileId = 0;
                // pid was already checked as non-empty and passed isNumeric, so the 0 default is
                // not used on this path.
                if (!TextUtils.isEmpty(pid)) {
                    iProfileId = Integer.parseInt(pid);
                }
                log("loadAd");
                // The SMALL template type matches the POBNativeAdSmallTemplateView built in
                // renderBannerView.
                pobNativeAdLoader = new POBNativeAdLoader(ctx, appid, iProfileId, unitId, POBNativeTemplateType.SMALL);
                pobNativeAdLoader.setAdLoaderListener(adLoaderListener);
                pobNativeAdLoader.loadAd();

            }
        });


        // true means only that the load was posted; success or failure comes later through
        // adLoaderListener and the render callbacks.
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rootView is cast to RelativeLayout and cleared first, so the ad replaces any
                // earlier banner; it is centered at full width and wrapped height.
                if (rootView !=null && pobNativeAdView !=null){
                    // 根据广告要求设置背景颜色（可选）
                    pobNativeAdView.setBackgroundColor(Color.WHITE);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    ((RelativeLayout)rootView).removeAllViews();
                    ((RelativeLayout)rootView).addView(pobNativeAdView,params);
                }
            }
        });
    }

    private POBNativeAdLoaderListener adLoaderListener = new POBNativeAdLoaderListener() {
        @Override
        public void onAdReceived(@NonNull POBNativeAdLoader loader,
                                 @NonNull POBNativeAd ad) {

            // Results that arrive after a timeout or with no live activity are dropped without any
            // notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            log("onAdReceived nativeAd " +  ad);
            if (ad == null){
                log(" onAdFailed 请求失败 ");
                notifyRequestAdFail(" onAdFailed 请求失败 ");
                return;
            }
            // Kept so that onRenderSuccess can call renderAd; rendering is posted to the UI thread
            // because it creates views.
            nativeAd = ad;
            // 加载完成
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderBannerView();
                }
            });
            // 使用 nativead 资产呈现广告
        }

        // SDK load errors become request failures with the message and code in the text, unless
        // the request has timed out or the activity is gone.
        @Override
        public void onFailedToLoad(@NonNull POBNativeAdLoader loader, @NonNull POBError error) {
            // 广告请求失败
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || error == null) {
                return;
            }
            String errorMsg = " onAdFailed 请求失败  msg:"+error.getErrorMessage()+" code:"+error.getErrorCode();
            log(errorMsg);
            notifyRequestAdFail(errorMsg);
        }
    };


    private void renderBannerView(){
        log("renderBannerView");
        // Each render gets fresh icon, title and description views. The same icon ImageView is
        // also handed to the renderer as the media view, sized 50 by 50 dp.
        POBNativeAdSmallTemplateView pobNativeAdSmallTemplateView = new POBNativeAdSmallTemplateView(ctx,null);
        ImageView imageView = new ImageView(ctx);
        pobNativeAdSmallTemplateView.setIconImage(imageView);
        TextView mTitle = new TextView(ctx);
        pobNativeAdSmallTemplateView.setTitle(mTitle);
        TextView mDesc = new TextView(ctx);
        pobNativeAdSmallTemplateView.setDescription(mDesc);
        // The privacy icon is looked up by name among the drawables of com.jh.pubmatic. A result
        // of -1 means it was not found, and this call then gives the template no privacy icon.
        int privacyIconId = getIdByName("drawable","pob_privacy_icon");
        if (privacyIconId !=-1) {
            ivPrivacy = new ImageView(ctx);
            Drawable drawable = ctx.getResources().getDrawable(privacyIconId);
            if (drawable != null) {
                ivPrivacy.setImageDrawable(drawable);
                pobNativeAdSmallTemplateView.setPrivacyIcon(ivPrivacy);
            }
        }
        log("renderBannerView ivPrivacy "+ivPrivacy);
        // Render type 1 and media layout type 1 are passed as given. The rendered x0.rrbUI view is
        // only logged on success; the PubMatic template view is what renderAd fills.
        new x0.rrbUI.gcit()
                .setRenderType(1)
                .setNativeAdLayout(pobNativeAdSmallTemplateView)
                .setMediaView(imageView)
                .setTitleView(mTitle)
                .setDescView(mDesc)
                .setAdOptionsView(ivPrivacy)
                .setMediaLayoutType(1)
                .setMediaH(CommonUtil.dip2px(ctx,50))
                .setMediaW(CommonUtil.dip2px(ctx,50))
                .build(ctx)
                .render(new x0.rrbUI.PFKu() {

                    @Override
                    public void onRenderSuccess(x0.rrbUI bannerView) {
                        // 获取成功
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log("onRenderSuccess bannerView "+bannerView);
                        // The template view is detached from any parent it gained during
                        // rendering, so renderAd gets a parentless view with full-width,
                        // wrap-content layout.
                        if (pobNativeAdSmallTemplateView!=null && pobNativeAdSmallTemplateView.getParent()!=null){
                            log("remove pobNativeAdSmallTemplateView parent ");
                            ViewGroup parent = (ViewGroup) pobNativeAdSmallTemplateView.getParent();
                            parent.removeView(pobNativeAdSmallTemplateView);
                        }
                        pobNativeAdSmallTemplateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (ivPrivacy !=null){
                            ViewGroup.LayoutParams layoutpar = ivPrivacy.getLayoutParams();
                            // The privacy icon is fixed at 16 by 15 dp, converted with dip2px.
                            // This requires the icon view to already have layout params at this
                            // point.
                            layoutpar.width = CommonUtil.dip2px(ctx,16f);
                            layoutpar.height = CommonUtil.dip2px(ctx, 15f);
                            ivPrivacy.setLayoutParams(layoutpar);
                        }
                        // nativeAd is checked again because onFinishClearCache nulls it, and that
                        // can happen between the load and this render.
                        if (nativeAd == null){
                            notifyRequestAdFail("nativeAd null");
                            return;
                        }
                        nativeAd.renderAd(pobNativeAdSmallTemplateView, new POBNativeAdListener() {
                            @Override
                            public void onNativeAdImpression(@NonNull POBNativeAd pobNativeAd) {
                                log("onNativeAdImpression");
                                notifyShowAd();
                            }

                            @Override
                            public void onNativeAdRendered(@NonNull POBNativeAd pobNativeAd) {
                                // Success is reported only here, after the SDK has produced a
                                // POBNativeAdView, so startShowBannerAd has a view to add. A null
                                // ad or a null view counts as a request failure.
                                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                                    return;
                                }
                                log("onNativeAdRendered");
                                if (pobNativeAd !=null){
                                    POBNativeAdView view = pobNativeAd.getAdView();
                                    if (view !=null){
                                        pobNativeAdView = view;
                                        notifyRequestAdSuccess();
                                    }else{
                                        log("bannerView null");
                                        notifyRequestAdFail("bannerView null");
                                    }
                                }else{
                                    log("bannerView null");
                                    notifyRequestAdFail("bannerView null");
                                }

                            }

                            @Override
                            public void onNativeAdRenderingFailed(@NonNull POBNativeAd pobNativeAd, @NonNull POBError pobError) {
                                log("onNativeAdRenderingFailed");
                                notifyRequestAdFail("onNativeAdRenderingFailed");
                            }

                            @Override
                            public void onNativeAdClicked(@NonNull POBNativeAd pobNativeAd) {
                                log("onNativeAdClicked");
                                notifyClickAd();
                            }



                            @Override
                            public void onNativeAdClosed(@NonNull POBNativeAd pobNativeAd) {
                                log("onNativeAdClosed");
                            }

                            @Override
                            public void onNativeAdOpened(@NonNull POBNativeAd pobNativeAd) {
                                log("onNativeAdOpened");
                            }

                            @Override
                            public void onNativeAdLeavingApplication(@NonNull POBNativeAd pobNativeAd) {
                                log("onNativeAdLeavingApplication");
                            }

                            // The asset-id variant of the click callback also reports a click, and
                            // the asset id string is ignored.
                            @Override
                            public void onNativeAdClicked(@NonNull POBNativeAd pobNativeAd, @NonNull String s) {
                                log("onNativeAdClicked assetId");
                                notifyClickAd();
                            }
                        });
                    }

                    @Override
                    public void onRenderFail(String msg) {
                        log("onRenderFail");
                        notifyRequestAdFail("onRenderFail");
                    }
                });

    }

    /**
     * Resolves a resource id by reflection on com.jh.pubmatic.R. Each nested class name, such as
     * com.jh.pubmatic.R$drawable, is split on $ and its second part is compared with className,
     * and then the static int field called name is read. getInt ignores its argument for a static
     * field. Any failure, including a missing class or field, is logged and returns -1.
     */
    public int getIdByName(String className, String name) {
        String packageName = "com.jh.pubmatic" + ".R";
        int id = -1;
        try {
            Class rClass = Class.forName(packageName);
            Class<?>[] classes = rClass.getClasses();
            Class desireClass = null;

            for (int i = 0; i < classes.length; ++i){
                if (classes[i].getName().split("\\$")[1].equals(className)){
                    desireClass = classes[i];
                    break;
                }
            }

            if(desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);
        } catch (Exception e) {
            xMTaM.rrbUI("COM-CtUrlHelper", "getIdByName error:"+e.getLocalizedMessage());
        }
        return id;
    }
    /**
     * Set by renderBannerView only when the pob_privacy_icon drawable resolves, so it stays null
     * until that happens, and resized after a successful render.
     */
    ImageView ivPrivacy;
    @Override
    public void onFinishClearCache() {

        // 在应用程序退出或活动被破坏之前，释放nativeAd的实例。
        log("onFinishClearCache");
        // The ad view is detached from its parent before the loader and ad are destroyed and
        // nulled. Any exception during this cleanup is printed and swallowed.
        try {
            if (adLoaderListener !=null){
                adLoaderListener = null;
            }
            if (pobNativeAdView !=null && pobNativeAdView.getParent()!=null){
                ((ViewGroup)pobNativeAdView.getParent()).removeView(pobNativeAdView);
            }
            if(pobNativeAdLoader != null) {
                pobNativeAdLoader.destroy();
                pobNativeAdLoader = null;
            }
            if(nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
