package com.ralrolia.pos.pos.common.enums;

/**
 * Where a language resource is kept: the local server's database or a file.
 */
public enum ResourceTypeEnum {
    LS_DB,
    LS_FILE
}
