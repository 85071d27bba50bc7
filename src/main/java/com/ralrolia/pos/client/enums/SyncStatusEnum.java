package com.ralrolia.pos.client.enums;

/**
 * 同步状态. Its constants are the status names the gateway sends; no file names one.
 */
public enum SyncStatusEnum {
}
