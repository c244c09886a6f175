package com.jh.adapters;

import android.app.Application;

import androidx.annotation.Keep;

@Keep
public class PubmaticApp extends Uy {

	//平台id
	public static final int PLAT_IDS[] = {
			116, 
			298,
			300,
	};

	/**
	 * The returned array holds the ids of the Pubmatic adapters (116), the C2S adapters (298) and
	 * the native banner adapter (300); the shared static array is returned directly, so callers
	 * must not modify it.
	 */
	@Override
	public int[] getPLAT_IDS() {
		return PLAT_IDS;
	}

	//初始化sdk
	@Override
	public void initAdsSdk(Application app, String mediaId) {
		PubmaticInitManager.getInstance().initSDK(app, "", null);
	}
	
	/*********只是联系当前版本支持fast ,不需要理会*********************/
	@Override
	public boolean isFastApp() {
		return true;
	}
}
