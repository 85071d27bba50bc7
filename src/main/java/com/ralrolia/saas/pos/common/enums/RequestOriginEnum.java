/*
 * Identifies the client type a request came from, matched on its value string. getByValue turns
 * unknown input into KPOS, while getByValueNoDefault returns null so callers can detect an
 * unrecognised origin.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

public enum RequestOriginEnum {

    KPOS_ANDROID("KPOS_ANDROID", "k_pos_android"),
    KPOS("KPOS", "k_pos"),
    KM("KM", "k_mobile"),
    KMS("KMS", "kms"),
    PAD("PAD", "PAD"),
    KDS("KDS", "kds"),
    CDS("CDS", "cds"),
    KAS("KAS", "kas"),
    T_SQS_BS("T_SQS_BS", "T_SQS_BS"),
    T_SM_MN("T_SM_MN", "T_SM_MN"),
    THIRD("THIRD", "THIRD"),
    KPOS_TELEPHONE("KPOS_TELEPHONE", "kpos_telephone"),
    ;

    /**
     * Both lookups compare against this field, never against desc.
     */
    private final String value;
    private final String desc;

    RequestOriginEnum(String value, String desc){
        this.value = value;
        this.desc = desc;
    }

    /**
     * 根据value值获取相应的枚举值，未匹配时返回KPOS
     */
    public static RequestOriginEnum getByValue(String value) {
        // A value that fails the emptiness check skips the scan. Matching ignores case, so
        // "kpos_android" gives KPOS_ANDROID.
        if (StringUtil.isNotEmpty(value)) {
            for (RequestOriginEnum roe: RequestOriginEnum.values() ) {
                if (roe.value.equalsIgnoreCase(value)) {
                    return roe;
                }
            }
        }
        return RequestOriginEnum.KPOS;
    }

    /**
     * Uses the same case-insensitive match as getByValue but without the fallback. For example the
     * description "k_pos" is not a value, so it gives null here, yet getByValue returns KPOS for
     * it.
     */
    public static RequestOriginEnum getByValueNoDefault(String value) {
        if (StringUtil.isNotEmpty(value)) {
            for (RequestOriginEnum roe: RequestOriginEnum.values() ) {
                if (roe.value.equalsIgnoreCase(value)) {
                    return roe;
                }
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
