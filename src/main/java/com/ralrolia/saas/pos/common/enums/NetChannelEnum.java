/*
 * Lists the subnet channel kinds a connection can use, with a code lookup that never returns null.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

/**
 * 子网通道类型(NetChannelEnum)
 */
public enum NetChannelEnum {

    // 局域网
    LOCAL("LOCAL", "局域网"),

    // 外网
    PUBLIC("PUBLIC", "外网"),

    // 云端LS
    CLOUD_LS("CLOUD_LS", "云端LS");

    private final String code;
    private final String desc;

    NetChannelEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares case-insensitively and falls back to LOCAL for blank or unknown input, so
     * "cloud_ls" gives CLOUD_LS and "vpn" gives LOCAL. Callers therefore cannot tell an unknown
     * code from a real LOCAL one.
     */
    public static NetChannelEnum getByCode(String code){
        if(StringUtil.isNotBlank(code)){
            for (NetChannelEnum netChannelEnum: NetChannelEnum.values()){
                if(StringUtil.equalsIgnoreCase(code, netChannelEnum.code)){
                    return netChannelEnum;
                }
            }
        }
        // 默认子网通道是局域网
        return LOCAL;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
