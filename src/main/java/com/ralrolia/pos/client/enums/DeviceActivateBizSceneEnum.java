/*
 * Names the business scenes under which a device activation happens, such as POS startup, daily
 * online reports, data sync, kms and IOT sync. Each scene has a code and a description.
 */
package com.ralrolia.pos.client.enums;

/**
 * 设备激活场景
 */
public enum DeviceActivateBizSceneEnum {

    /**
     * POS开机激活
     */
    POS_STARTING_UP_ACTIVATION("POS_STARTING_UP_ACTIVATION", "POS开机激活"),

    /**
     * POS每日汇报在线
     */
    POS_REPORT_ONLINE("POS_REPORT_ONLINE", "POS每日汇报在线"),

    /**
     * POS数据同步激活
     */
    POS_DATA_SYNC_ACTIVATION("POS_DATA_SYNC_ACTIVATION", "POS数据同步激活"),

    /**
     * kms激活同步
     */
    KMS_SYNC_ACTIVATION("KMS_SYNC_ACTIVATION", "kms激活同步"),

    /**
     * IOT数据同步激活
     */
    IOT_DATA_SYNC_ACTIVATION("IOT_DATA_SYNC_ACTIVATION", "IOT数据同步激活");

    /**
     * The constructor comes before the field declarations, which Java allows. Each sceneCode
     * currently equals its constant name.
     */
    DeviceActivateBizSceneEnum(String sceneCode, String desc) {
        this.sceneCode = sceneCode;
        this.desc = desc;
    }

    private String sceneCode;

    private String desc;


    public String getDesc() {
        return desc;
    }

    public String getSceneCode() {
        return sceneCode;
    }

}
