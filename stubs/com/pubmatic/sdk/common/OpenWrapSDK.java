/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.common;

import android.util.Log;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {

    private static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
        Log.d("OpenWrapSDK", "setApplicationInfo storeURL: " + info.getStoreURL());
    }
}
