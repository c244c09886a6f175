/*
 * Base fixture for the adapter tests. Before each test it creates a resumed activity whose content
 * is an empty RelativeLayout that banner adapters draw into, and sets a default bid price of 2500.
 * After each test it clears every property the tests set, so nothing leaks between tests in one
 * JVM. The config builders fill in the platform id and the comma-separated ids string that the
 * adapters parse.
 */
package com.jh.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Plays the host: an Activity whose content is the banners' root view, configs and listeners. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestCase {

    protected Activity activity;
    protected RelativeLayout root;
    /**
     * JUnit makes a new instance for each test, so host.calls starts empty every time.
     */
    protected final Recorder host = new Recorder();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        // The C2S tests expect onBidPrice 2.5 when this price is set.
        System.setProperty("pob.bid.price", "2500");
    }

    @After
    public void clearSettings() {
        System.clearProperty("pob.bid.price");
        System.clearProperty("pob.reward.currency");
        System.clearProperty("pob.reward.amount");
    }

    /**
     * The tests pass 116 for the plain adapters, 298 for the C2S ones and 300 for the native
     * banner.
     */
    protected static q0.NFPf bannerConfig(int platId, String ids) {
        q0.NFPf config = new q0.NFPf();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    protected static q0.WfT interConfig(int platId, String ids) {
        q0.WfT config = new q0.WfT();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    protected static q0.Zkyt videoConfig(int platId, String ids) {
        q0.Zkyt config = new q0.Zkyt();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    /** Clicks the ad in the dialog shown last, then dismisses it. */
    protected static void clickAndClose() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The looper runs between the click and the dismiss, so click callbacks are recorded
        // before close callbacks.
        Recorder.idle();
        ShadowDialog.getLatestDialog().dismiss();
        Recorder.idle();
    }
}
