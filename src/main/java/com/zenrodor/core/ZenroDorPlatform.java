/*
 * An immutable pair that ZenroDorClient builds with its DEFAULT_PLATFORM name after it registers
 * the device or looks up its id.
 */
package com.zenrodor.core;

/**
 * A push platform and the register id it gave this device.
 */
public class ZenroDorPlatform {

    private final String platformName;
    private final String regId;

    public ZenroDorPlatform(String platformName, String regId) {
        this.platformName = platformName;
        this.regId = regId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getRegId() {
        return regId;
    }

    @Override
    public String toString() {
        // The register id appears here in full, and register logs this text.
        return "ZenroDorPlatform{platformName=" + platformName + ", regId=" + regId + "}";
    }
}
