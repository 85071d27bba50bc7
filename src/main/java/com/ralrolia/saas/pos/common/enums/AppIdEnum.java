/*
 * Maps three-letter application codes to application descriptions. getByCode turns a code back
 * into a constant by scanning all constants in declaration order, and returns null for blank or
 * unmatched input.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

public enum AppIdEnum {
    COMMON("COM","common"),
    KPOS("POS","acme-saas-kpos"),
    PROMOTION("PMN","acme-saas-pos-promoprod"),
    BILL("BIL","acme-saas-pos-bill-prod-bill"),
    HANDOVER("HDO","acme-saas-pos-bill-prod-handover"),
    SETTLE("STL","acme-saas-pos-bill-prod-settle"),
    UPD("UPD","acme-saas-pos-unpaid"),
    POS_HALL("HAL","acme-saas-pos-hall"),
    OPEN_PLATFORM("OPM","acme-saas-pos-open-platform"),
    ORDER_SYN("OSN","acme-saas-pos-order-syn"),
    POS_CART("CAR","acme-sasa-pos-cart"),
    POS_GOODS("GDS","acme-sasa-pos-goods"),
    TAKE_OUT("TAO","acme-sasa-pos-takeout"),
    BASE("BAS","acme-sasa-pos-base"),
    OTHER("OTR","其他appid"),
    BOOT_SERVER("BTS", "local-server"),
    ;

    /**
     * The three-letter key that getByCode compares against.
     */
    private String code;

    private String desc;

    AppIdEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }

    /**
     * 通过code获取对应枚举
     */
    public static AppIdEnum getByCode(String appId){
        // Returns null early when StringUtil.isBlank is true, without scanning.
        if(StringUtil.isBlank(appId)){
            return null;
        }
        for (AppIdEnum appIdEnum : AppIdEnum.values()){
            // The comparison is exact and case-sensitive, so "pos" matches nothing while "POS"
            // returns KPOS.
            if(appIdEnum.getCode().equals(appId)){
                return appIdEnum;
            }
        }
        return null;
    }
}
