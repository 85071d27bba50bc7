package com.ralrolia.saas.pos.base.settings.common.enums;

/**
 * Module codes of the operator settings stored in pos_base_settings; each code is the constant's
 * name.
 */
public enum OperatorSettingEnum {
    BUSINESS_TIME,
    BUSINESS_WORK_TIME,
    ORDER_REASON_SWITCH,
    PAYMENT_SCENE,
    PAYMENT_SETTING,
    HANDOVER_SETTING,
    TAKE_MEAL_NUMBER,
    TAKE_MEAL_CALL_SETTING,
    VIP_LOGIN_SETTING,
    DISCOUNT_SETTING,
    DEVICE_OPERATE_SETTING,
    THIRD_DEVICE_SETTING,
    FLASH_PAYMENT_SETTING,
    TAKE_MEAL_MARKET_SETTING,
    NOTIFY_SETTING,
    POS_FAST_FOOD_DASH_BOARD_CFG,
    EXTRA_CHARGE,
    EXTRA_CHARGE_AREA,
    TRADE_DEAL_SETTING,
    CASH_HANDOVER_CONFIG,
    COMMERCIAL_CUSTOM_SETTING,
    TRADE_DEAL_SETTING_ITEM,
    INVOICE_OPEN_RECORD,
    TAKEOUT_BIND_INFO,
    AGG_PAYMENT_CODE,
    CUSTOM_PAYMENT_MERGE,
    PAY_PROMPT,
    CASH_BOX_SETTING,
    WEIGH_MODEL_SETTING,
    CARD_READER_SETTING,
    ELECTRONIC_SCALE_SETTING;

    public String getCode() {
        return name();
    }

    /**
     * The setting with this code; null, empty or unknown codes give null.
     */
    public static OperatorSettingEnum getSettingByCode(String code) {
        for (OperatorSettingEnum setting : values()) {
            if (setting.getCode().equals(code)) {
                return setting;
            }
        }
        return null;
    }
}
