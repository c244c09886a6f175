/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.nativead.datatype;

public enum POBNativeTemplateType {
    SMALL
}
