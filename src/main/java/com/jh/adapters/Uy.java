package com.jh.adapters;

import android.app.Application;

/**
 * What the host asks of each ad platform: its platform ids and its SDK init at app start.
 */
public abstract class Uy {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application app, String mediaId);

    /**
     * false unless a platform overrides it.
     */
    public boolean isFastApp() {
        return false;
    }
}
