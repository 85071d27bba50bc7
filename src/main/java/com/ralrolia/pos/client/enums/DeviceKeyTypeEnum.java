package com.ralrolia.pos.client.enums;

/**
 * 设备KEY类型. Its constants are the type names the gateway sends; no file names one.
 */
public enum DeviceKeyTypeEnum {
}
