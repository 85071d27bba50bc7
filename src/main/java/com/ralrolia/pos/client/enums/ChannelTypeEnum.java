/*
 * Lists the device channel types, each with a lookup name and a display description; there is one
 * constant so far.
 */
package com.ralrolia.pos.client.enums;

public enum ChannelTypeEnum {

    ALIYUN_IOT("ALIYUN_IOT", "阿里云IOT");

    private String name;

    private String des;

    ChannelTypeEnum(String name, String des) {
        this.name = name;
        this.des = des;
    }

    /**
     * Uses a case-sensitive exact match. A null or unknown name returns null instead of throwing.
     */
    public static ChannelTypeEnum getByName (String name) {
        for (ChannelTypeEnum cte : values()) {
            if (cte.getName().equals(name)) {
                return cte;
            }
        }
        return null;
    }

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }
}
