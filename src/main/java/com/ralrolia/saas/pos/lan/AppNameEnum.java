package com.ralrolia.saas.pos.lan;

/**
 * Names that the LAN servers and clients of the bundled apps go by.
 */
public enum AppNameEnum {

    DEVICE_MANAGER("DeviceManager");

    private final String name;

    AppNameEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
