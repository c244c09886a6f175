/*
 * Starts the platform SDK init at most once however many adapters ask for it, and queues their
 * listeners until the subclass reports success through OnInitSuccess. isInit, isIniting and the
 * listener list are guarded by the instance lock, while listener callbacks run outside it.
 */
package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import w0.Zkyt;

/**
 * One-time SDK init shared by all adapters of a platform: initPlatforSDK runs once, and every
 * listener is told once that the SDK is ready.
 */
public abstract class WYLr {

    public interface MkiMu {
        void onInitSucceed(Object o);

        void onInitFail(Object o);
    }

    protected String TAG = "WYLr ";

    /**
     * volatile so isInit() can read it without taking the lock.
     */
    private volatile boolean isInit;
    private boolean isIniting;
    private final List<MkiMu> listeners = new ArrayList<MkiMu>();

    public abstract void initPlatforSDK(Context context);

    public void initSDK(Context ctx, String s, MkiMu listener) {
        boolean ready;
        boolean start = false;
        synchronized (this) {
            ready = isInit;
            if (!ready) {
                // 等待初始化完成后再通知
                if (listener != null) {
                    listeners.add(listener);
                }
                // Only the first caller before init finishes starts it; later callers just wait in
                // the list.
                start = !isIniting;
                isIniting = true;
            }
        }
        // Once init is done, a new listener is answered at once with this call's s.
        if (ready) {
            if (listener != null) {
                listener.onInitSucceed(s);
            }
            return;
        }
        if (start) {
            Zkyt.LogDByDebug(TAG + "initSDK");
            initPlatforSDK(ctx);
        }
    }

    public boolean isInit() {
        return isInit;
    }

    public void OnInitSuccess(String s) {
        List<MkiMu> waiting;
        synchronized (this) {
            isInit = true;
            // Copied and cleared under the lock, then called outside it, so a listener that calls
            // initSDK again finds isInit true and is answered directly.
            waiting = new ArrayList<MkiMu>(listeners);
            listeners.clear();
        }
        Zkyt.LogDByDebug(TAG + "OnInitSuccess");
        for (MkiMu listener : waiting) {
            listener.onInitSucceed(s);
        }
    }
}
