/*
 * Marks whether a message body is plain (1) or gzip-compressed (2); the code travels as the extend
 * byte of a ServerMessage frame, and getByType returns null for any other value.
 */
package com.ralrolia.saas.pos.common.server.enums;

/**
 * 扩展
 */
public enum ExtendTypeEnum {

    /**
     * 正常
     */
    NORMAL(1),

    /**
     * 压缩
     */
    GZIP(2);

    ExtendTypeEnum(int type) {
        this.type = type;
    }

    private int type;

    public static ExtendTypeEnum getByType(int type) {
        for (ExtendTypeEnum ete : ExtendTypeEnum.values()) {
            if (ete.type == type) {
                return ete;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
