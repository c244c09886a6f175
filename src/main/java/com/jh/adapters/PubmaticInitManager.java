/*
 * Shares one initializer for the OpenWrap SDK that registers the configured store URL as
 * application info and then reports success. getInstance creates the instance lazily under a class
 * lock. isNumeric is a static digit check that the video adapter uses to validate a profile id
 * before parsing it.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import java.net.MalformedURLException;
import java.net.URL;

import w0.Zkyt;

public class PubmaticInitManager extends  WYLr {

    static  PubmaticInitManager   instance   ;

    public  static  PubmaticInitManager getInstance() {

        if (instance == null)
        {
            synchronized (PubmaticInitManager.class) {
                if (instance == null) {
                    instance =  new PubmaticInitManager();

            }
            }
        }
        return instance;
}
    private PubmaticInitManager() {
        TAG =  "PubmaticInitManager ";

    }


    /**
     * Returns false for null and true for the empty string, because the loop then never runs;
     * "123" gives true and "12a" gives false.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }

        int len = str.length();

        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // A malformed URL is only logged, so application info is still set, just without a store
        // URL; with no URL nothing is set, and success is reported in every case.
        String  url = v0.MkiMu.getInstance().storeUrl;
        if (!TextUtils.isEmpty(url)) {
            POBApplicationInfo    applicationInfo = new POBApplicationInfo();
            try {
                URL storeURL = new URL(url);
                applicationInfo.setStoreURL(storeURL);
            } catch (MalformedURLException e) {
                Zkyt.LogDByDebug("PubmaticApp initAppPlatID e " + e.toString());
            }
            // 设置商店地址
            OpenWrapSDK.setApplicationInfo(applicationInfo);
        }
        OnInitSuccess("");
    }

}
