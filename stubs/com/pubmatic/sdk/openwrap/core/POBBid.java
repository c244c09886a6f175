/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.openwrap.core;

public class POBBid {

    private final double price;

    public POBBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "POBBid{price=" + price + "}";
    }
}
