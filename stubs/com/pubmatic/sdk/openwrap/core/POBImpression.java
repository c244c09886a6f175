/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.openwrap.core;

public class POBImpression {

    private String pmZoneId;
    private String testCreativeId;

    public void setPMZoneId(String pmZoneId) {
        this.pmZoneId = pmZoneId;
    }

    public void setTestCreativeId(String testCreativeId) {
        this.testCreativeId = testCreativeId;
    }

    @Override
    public String toString() {
        return "POBImpression{pmZoneId=" + pmZoneId + ", testCreativeId=" + testCreativeId + "}";
    }
}
