/*
 * Tracks the stage of a SQLite database check-and-repair cycle, from checking, through repair, to
 * waiting for a reboot, and parses stored codes back into stages.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

public enum SqliteCheckEnum {

    CHECKING_DB("CHECKING_DB", "检测中"),
    NO_NEED_REPAIR("NO_NEED_REPAIR", "不需修复"),
    WAITING_FOR_REPAIR("WAITING_FOR_REPAIR", "发现异常，等待修复数据库"),
    REPAIRING("REPAIRING", "修复中"),
    WAITING_FOR_REBOOT("WAITING_FOR_REBOOT", "修复完成，待重启"),
    ;

    private final String code;
    private final String desc;

    SqliteCheckEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * This never returns null: an empty or unrecognised code, compared case-sensitively, falls
     * back to CHECKING_DB, so a missing status reads as a check still in progress.
     */
    public static SqliteCheckEnum getByCode(String code) {
        if (StringUtil.isNotEmpty(code)) {
            for (SqliteCheckEnum sqliteCheckEnum : SqliteCheckEnum.values()) {
                if (sqliteCheckEnum.code.equals(code)) {
                    return sqliteCheckEnum;
                }
            }
        }
        return CHECKING_DB;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


}
