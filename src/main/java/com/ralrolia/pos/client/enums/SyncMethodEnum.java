/*
 * Names the data synchronisation methods, each with a lowercase code and a description; getByCode
 * maps a code string back to its constant.
 */
package com.ralrolia.pos.client.enums;

/**
 * 同步方式
 *
 */
public enum SyncMethodEnum {
    SYNC_BY_BATCH("sync_by_batch", "按照数据条数同步"),
    SYNC_BY_DATE("sync_by_date", "按照日期同步"),
    /**
     * The code is "sync_by_shop", not the constant name lowercased, so
     * getByCode("sync_by_shop_id") returns null.
     */
    SYNC_BY_SHOP_ID("sync_by_shop", "按照门店同步"),
    SYNC_PROGRESS("sync_progress", "同步进度"),
    SYNC_ALL_DATA("sync_all_data", "同步所有数据");

    private String code;
    private String desc;

    SyncMethodEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A null code returns null, since equals runs on the stored code; the match is exact and
     * case-sensitive.
     */
    public static SyncMethodEnum getByCode(String code) {
        for (SyncMethodEnum sme : SyncMethodEnum.values()) {
            if (sme.getCode().equals(code)) {
                return sme;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Changes the code on the shared constant, so every later getByCode call in the JVM matches
     * the new code instead of the old one.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
