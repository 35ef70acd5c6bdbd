package com.zenrodor.core;

public interface GetRegisterIdCallback {

    /**
     * @param platform the platform with its register id, or null when there is none
     */
    void callback(ZenroDorPlatform platform);
}
