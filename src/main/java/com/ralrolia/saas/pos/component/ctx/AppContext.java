package com.ralrolia.saas.pos.component.ctx;

/** The app's identity (shop, brand, device, version) that log lines carry. */
public interface AppContext {
    String getBrandId();

    String getShopId();

    String getDeviceId();

    String getVersionCode();

    String getVersion();

    String getAppName();

    String getBrandName();

    String getShopName();

    String getDeviceMode();

    Boolean isMock();
}
