/*
 * Enumerates the kinds of remote operations with a code and a Chinese description; Lombok
 * generates the getters, and getByCode maps unknown codes to OTHER.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Getter;

/**
 * 操作类型
 */
@Getter
public enum OperateTypeEnum {

    APP_RESTART("APP_RESTART", "重启应用"),
    LOG_PULL("LOG_PULL", "日志拉取"),
    DB_PULL("DB_PULL", "数据库拉取"),
    /**
     * The code differs from the constant name, so getByCode("JVM_DUMP_PULL") falls through to
     * OTHER and only "JVM_DUMP" resolves here.
     */
    JVM_DUMP_PULL("JVM_DUMP", "内存快照拉取"),
    DISK_CLEAN("DISK_CLEAN", "磁盘清理"),
    TEST_REPORT_PULL("TEST_REPORT_PULL", "检测报告拉取"),
    USER_TEST_REPORT_UPLOAD("USER_TEST_REPORT_UPLOAD", "检测报告上传"),
    DEVICE_DETAIL("DEVICE_DETAIL", "设备详情拉取"),
    SQL_MODIFY("SQL_MODIFY", "SQL修改"),
    SQL_QUERY("SQL_QUERY", "SQL查询"),
    OTHER("OTHER", "其他");;

    private final String code;
    private final String desc;

    OperateTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear scan in declaration order; null or unrecognised codes return OTHER rather than null.
     */
    public static OperateTypeEnum getByCode(String code) {
        for (OperateTypeEnum operateTypeEnum : OperateTypeEnum.values()) {
            if (operateTypeEnum.getCode().equals(code)) {
                return operateTypeEnum;
            }
        }
        return OperateTypeEnum.OTHER;
    }

    @Override
    public String toString() {
        return "OperateTypeEnum{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
