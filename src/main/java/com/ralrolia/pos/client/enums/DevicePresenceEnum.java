/*
 * Classifies whether device data exists in the database and is current; each constant carries only
 * a readable description, returned by getDesc.
 */
package com.ralrolia.pos.client.enums;

/**
 * 设备数据在数据库中的存在状态
 */
public enum DevicePresenceEnum {
    INVALID("不合法的参数"),
    NOT_EXIT("数据库中不存在"),
    UP_TO_DATE("数据库中存在且为最新值"),
    MODIFIED("数据库中存在但不是最新值");

    // 成员变量
    private String desc;

    // 构造方法
    DevicePresenceEnum(String desc) {
        this.desc = desc;
    }

    // 普通方法
    public String getDesc() {
        return desc;
    }
}
