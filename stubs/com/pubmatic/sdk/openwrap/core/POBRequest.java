/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.openwrap.core;

/**
 * These settings are only stored and printed by toString in this stub. Nothing here uses them
 * during a load, unlike the SDK, which applies them to its ad requests.
 */
public class POBRequest {

    private boolean testMode;
    private boolean bidSummary;
    private boolean debugState;
    private String adServerUrl;
    private int versionId;
    private int networkTimeout;

    public void enableTestMode(boolean enable) {
        testMode = enable;
    }

    public void enableBidSummary(boolean enable) {
        bidSummary = enable;
    }

    public void enableDebugState(boolean enable) {
        debugState = enable;
    }

    public void setAdServerUrl(String url) {
        adServerUrl = url;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setNetworkTimeout(int networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    @Override
    public String toString() {
        return "POBRequest{testMode=" + testMode + ", bidSummary=" + bidSummary + ", debugState="
                + debugState + ", adServerUrl=" + adServerUrl + ", versionId=" + versionId
                + ", networkTimeout=" + networkTimeout + "}";
    }
}
