/*
 * Lists device types, each with a code string equal to its constant name, a display name and a
 * number; getByCode resolves a code string back to its constant. The numbers run from 7 to 26 with
 * gaps, so number differs from ordinal(), e.g. CASHIER_BOX has ordinal 1 but number 8.
 */
package com.ralrolia.pos.client.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 设备类型
 *
 */
public enum DeviceTypeEnum {
    MANUALLY_ENTER_THE_PRESET_VALUE("MANUALLY_ENTER_THE_PRESET_VALUE", "收款POS", 7),
    CASHIER_BOX("CASHIER_BOX", "收款盒子", 8),
    CASHIER_SOUND("CASHIER_SOUND", "收款音响", 9),
    HAND_HELD_CASH_REGISTER("HAND_HELD_CASH_REGISTER", "手持收银设备", 10),
    SELF_SERVICE_CASH_REGISTER("SELF_SERVICE_CASH_REGISTER", "自助收银设备", 12),
    KDS("KDS", "KDS厨房显示屏", 17),
    MECHANICAL_ARM("MECHANICAL_ARM", "机械臂", 19),
    DINING_CABINET("DINING_CABINET", "取餐柜", 26);

    private String code;
    private String name;
    private int number;

    DeviceTypeEnum(String code, String name, int number) {
        this.code = code;
        this.name = name;
        this.number = number;
    }

    /**
     * A null or empty code returns null before the scan; the match is exact and case-sensitive, so
     * "kds" finds nothing while "KDS" returns KDS.
     */
    public static DeviceTypeEnum getByCode(String code) {
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        for (DeviceTypeEnum dte : DeviceTypeEnum.values()) {
            if (dte.getCode().equals(code)) {
                return dte;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
