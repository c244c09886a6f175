/*
 * Tests the PubMatic init manager singleton and the init flow in WYLr. Each test resets the static
 * instance, so getInstance builds a fresh, uninitialised manager. The store URL set on
 * v0.MkiMu.getInstance() must be passed to the SDK once, and the tests check this through the
 * lines logged under the OpenWrapSDK tag. The WYLr test counts how often the platform SDK is
 * started and which listeners are told of success.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PubmaticInitManagerTest {

    @Before
    public void newManager() {
        // instance is static and would otherwise stay initialised from an earlier test.
        PubmaticInitManager.instance = null;
        ShadowLog.clear();
    }

    private static List<String> appInfoLogs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OpenWrapSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void appRegistersItsPlatformsAndInitialisesTheSdkOnce() {
        // Two initAdsSdk calls still produce a single setApplicationInfo line, so the SDK is
        // initialised once.
        v0.MkiMu.getInstance().storeUrl = "https://store.example/app?id=7";
        PubmaticApp app = new PubmaticApp();
        // These are the platform ids the adapter tests use: plain, C2S and native banner.
        assertEquals("[116, 298, 300]", java.util.Arrays.toString(app.getPLAT_IDS()));
        assertTrue(app.isFastApp());

        app.initAdsSdk(RuntimeEnvironment.getApplication(), "");
        app.initAdsSdk(RuntimeEnvironment.getApplication(), "");

        assertTrue(PubmaticInitManager.getInstance().isInit());
        assertEquals(List.of("setApplicationInfo storeURL: https://store.example/app?id=7"), appInfoLogs());
    }

    @Test
    public void storeUrlMalformedIsOnlyLoggedAndEmptySetsNothing() {
        // A malformed URL does not stop initialisation, and the store URL is logged as null.
        v0.MkiMu.getInstance().storeUrl = "not a url";
        PubmaticInitManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), "", null);
        assertTrue(PubmaticInitManager.getInstance().isInit());
        assertEquals(List.of("setApplicationInfo storeURL: null"), appInfoLogs());

        // The singleton and the log are both reset, so the empty-URL case starts from a fresh
        // manager.
        PubmaticInitManager.instance = null;
        ShadowLog.clear();
        v0.MkiMu.getInstance().storeUrl = "";
        PubmaticInitManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), "", null);
        assertTrue(PubmaticInitManager.getInstance().isInit());
        // An empty store URL leaves setApplicationInfo uncalled.
        assertEquals(List.of(), appInfoLogs());
    }

    @Test
    public void initStartsOnceAndTellsEachListenerOnce() {
        final List<String> told = new ArrayList<>();
        final int[] started = {0};
        // Overrides the platform start hook only to count how often initSDK triggers it.
        WYLr sdk = new WYLr() {
            @Override
            public void initPlatforSDK(Context context) {
                started[0]++;
            }
        };
        sdk.initSDK(RuntimeEnvironment.getApplication(), "", listener("a", told));
        sdk.initSDK(RuntimeEnvironment.getApplication(), "", listener("b", told));
        sdk.initSDK(RuntimeEnvironment.getApplication(), "", null);
        // Three calls before success start the SDK once and tell no listener. A null listener is
        // accepted.
        assertEquals(1, started[0]);
        assertEquals(List.of(), told);
        assertTrue(!sdk.isInit());

        // Success tells the listeners queued so far. A later initSDK neither restarts the SDK nor
        // is left untold, and a second success does not tell a or b again.
        sdk.OnInitSuccess("ok");
        assertTrue(sdk.isInit());
        sdk.initSDK(RuntimeEnvironment.getApplication(), "", listener("c", told));
        sdk.OnInitSuccess("again");
        assertEquals(List.of("a", "b", "c"), told);
        assertEquals(1, started[0]);
    }

    /**
     * Records the listener's name on success, or the name plus " failed" on failure, so any
     * failure would show in the list.
     */
    private static WYLr.MkiMu listener(final String name, final List<String> told) {
        return new WYLr.MkiMu() {
            @Override
            public void onInitSucceed(Object o) {
                told.add(name);
            }

            @Override
            public void onInitFail(Object o) {
                told.add(name + " failed");
            }
        };
    }
}
