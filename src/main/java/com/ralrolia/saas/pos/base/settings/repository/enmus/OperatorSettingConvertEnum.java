/*
 * Maps each setting code string to the model class its stored data converts to, plus a Chinese
 * label. Callers look up a constant from a code with getOperatorSettingConvertEnum, then call
 * getClazz to pick the target type. getCode and getDesc return the other two values. Every code
 * equals its constant's name, and all three values are set once by the constructor.
 */
package com.ralrolia.saas.pos.base.settings.repository.enmus;

import com.ralrolia.saas.pos.base.settings.model.VipLoginSetting;
import com.ralrolia.saas.pos.base.settings.model.business.Area;
import com.ralrolia.saas.pos.base.settings.model.business.BalancePayment;
import com.ralrolia.saas.pos.base.settings.model.business.BuffetSetting;
import com.ralrolia.saas.pos.base.settings.model.business.BusinessDay;
import com.ralrolia.saas.pos.base.settings.model.business.BusinessWorkTime;
import com.ralrolia.saas.pos.base.settings.model.business.CashHandoverConfigModel;
import com.ralrolia.saas.pos.base.settings.model.business.CommercialCustomerSettingModel;
import com.ralrolia.saas.pos.base.settings.model.business.Desk;
import com.ralrolia.saas.pos.base.settings.model.business.DiscountSetting;
import com.ralrolia.saas.pos.base.settings.model.business.ExtraChargeAreaModel;
import com.ralrolia.saas.pos.base.settings.model.business.ExtraChargeModel;
import com.ralrolia.saas.pos.base.settings.model.business.FastFoodOrderSetting;
import com.ralrolia.saas.pos.base.settings.model.business.FastFoodOrderTime;
import com.ralrolia.saas.pos.base.settings.model.business.HandoverSetting;
import com.ralrolia.saas.pos.base.settings.model.business.InvoiceOpenRecordModel;
import com.ralrolia.saas.pos.base.settings.model.business.MustDishModel;
import com.ralrolia.saas.pos.base.settings.model.business.OrderMemo;
import com.ralrolia.saas.pos.base.settings.model.business.OrderReason;
import com.ralrolia.saas.pos.base.settings.model.business.PaymentMode;
import com.ralrolia.saas.pos.base.settings.model.business.PaymentScene;
import com.ralrolia.saas.pos.base.settings.model.business.ReasonItem;
import com.ralrolia.saas.pos.base.settings.model.business.ShopTakeoutOpenModel;
import com.ralrolia.saas.pos.base.settings.model.business.TakeMealNumber;
import com.ralrolia.saas.pos.base.settings.model.business.TradeDealSettingItemModel;
import com.ralrolia.saas.pos.base.settings.model.business.TradeDealSettingModel;
import com.ralrolia.saas.pos.base.settings.model.pos.FastFoodPanelConfigModel;
import com.ralrolia.saas.pos.base.settings.model.pos.FlashPayConfig;
import com.ralrolia.saas.pos.base.settings.model.pos.NotifyConfig;
import com.ralrolia.saas.pos.base.settings.model.pos.SimpleConfig;
import com.ralrolia.saas.pos.base.settings.model.pos.TakeMealCall;
import com.ralrolia.saas.pos.base.settings.model.pos.TakeMealMarket;
import com.ralrolia.saas.pos.base.settings.model.pos.ThirdDevice;
import com.ralrolia.saas.pos.common.util.StringUtil;

public enum OperatorSettingConvertEnum {
    ORDER_REASON("ORDER_REASON", ReasonItem.class,"订单理由"),
    ORDER_REASON_SWITCH("ORDER_REASON_SWITCH", OrderReason.class,"订单理由开关"),
    ORDER_MEMO("ORDER_MEMO", OrderMemo.class, "订单备注"),
    /**
     * TABLES is the only constant with no model class, so getClazz returns null for it and any
     * caller that needs a type must handle that case.
     */
    TABLES("TABLES", null, "卓台"),
    BUSINESS_TIME("BUSINESS_TIME", BusinessDay.class, "营业日"),
    BUSINESS_WORK_TIME("BUSINESS_WORK_TIME", BusinessWorkTime.class, "营业时段"),
    FAST_FOOD_RECEIVE_ORDER("FAST_FOOD_RECEIVE_ORDER", FastFoodOrderSetting.class, "快餐接单"),
    FAST_FOOD_RECEIVE_ORDER_TIME("FAST_FOOD_RECEIVE_ORDER_TIME", FastFoodOrderTime.class, "快餐接单时段"),
    VIP_LOGIN_SETTING("VIP_LOGIN_SETTING", VipLoginSetting.class, "会员登录设置"),
    BALANCE_PAYMENT("BALANCE_PAYMENT", BalancePayment.class, "收支配置"),
    BUFFET_SETTING("BUFFET_SETTING", BuffetSetting.class, "自助餐配置"),
    HANDOVER_SETTING("HANDOVER_SETTING", HandoverSetting.class, "交接班关账设置"),
    DISCOUNT_SETTING("DISCOUNT_SETTING", DiscountSetting.class, "折扣设置"),
    PAYMENT_SETTING("PAYMENT_SETTING", PaymentMode.class, "支付方式设置"),
    PAYMENT_SCENE("PAYMENT_SCENE", PaymentScene.class, "支付场景设置"),
    TAKE_MEAL_NUMBER("TAKE_MEAL_NUMBER", TakeMealNumber.class, "取餐叫号设置"),
    /**
     * TAKE_MEAL_NUMBER and TAKE_MEAL_CALL_SETTING share one label, as do TABLES and DESK, so a
     * label cannot identify a constant; look constants up by code.
     */
    TAKE_MEAL_CALL_SETTING("TAKE_MEAL_CALL_SETTING", TakeMealCall.class, "取餐叫号设置"),
    DESK("DESK", Desk.class, "卓台"),
    AREA("AREA", Area.class, "区域"),
    COMMERCIAL_CUSTOM_SETTING("COMMERCIAL_CUSTOM_SETTING", CommercialCustomerSettingModel.class, "门店设置"),
    /**
     * From here to the end the label is left blank, so getDesc gives no readable name for these
     * constants.
     */
    DEVICE_OPERATE_SETTING("DEVICE_OPERATE_SETTING", SimpleConfig.class, ""),
    THIRD_DEVICE_SETTING("THIRD_DEVICE_SETTING", ThirdDevice.class, ""),
    FLASH_PAYMENT_SETTING("FLASH_PAYMENT_SETTING", FlashPayConfig.class, ""),
    TAKE_MEAL_MARKET_SETTING("TAKE_MEAL_MARKET_SETTING", TakeMealMarket.class, ""),
    NOTIFY_SETTING("NOTIFY_SETTING", NotifyConfig.class, ""),
    EXTRA_CHARGE("EXTRA_CHARGE", ExtraChargeModel.class, ""),
    EXTRA_CHARGE_AREA("EXTRA_CHARGE_AREA", ExtraChargeAreaModel.class, ""),
    MUST_DISH("MUST_DISH", MustDishModel.class, ""),
    TRADE_DEAL_SETTING("TRADE_DEAL_SETTING", TradeDealSettingModel.class, ""),
    TRADE_DEAL_SETTING_ITEM("TRADE_DEAL_SETTING_ITEM", TradeDealSettingItemModel.class, ""),
    CASH_HAND_OVER_CONFIG("CASH_HAND_OVER_CONFIG", CashHandoverConfigModel.class, ""),
    POS_FAST_FOOD_DASH_BOARD_CFG("POS_FAST_FOOD_DASH_BOARD_CFG", FastFoodPanelConfigModel.class, ""),
    INVOICE_OPEN_RECORD("INVOICE_OPEN_RECORD", InvoiceOpenRecordModel.class, ""),

    TAKEOUT_BIND_INFO("TAKEOUT_BIND_INFO", ShopTakeoutOpenModel.class, ""),
    ;

    private String code;
    /**
     * A raw Class lets one field hold any model type; getClazz narrows it to whatever type the
     * caller asks for.
     */
    private Class clazz;
    private String desc;

    OperatorSettingConvertEnum(String code, Class clazz, String desc) {
        this.code = code;
        this.clazz = clazz;
        this.desc = desc;
    }

    /**
     * Scans values() in order and compares codes with case-sensitive equals. "DESK" returns DESK,
     * while "desk" or an unknown code returns null. Unlike valueOf, it throws no exception, so
     * callers must null-check the result.
     */
    public static OperatorSettingConvertEnum getOperatorSettingConvertEnum(String code){
        // A code that StringUtil.isEmpty reports as empty returns null before the scan starts.
        if (StringUtil.isEmpty(code)) {
            return null;
        }

        for (OperatorSettingConvertEnum osce : values()) {
            if (osce.getCode().equals(code)) {
                return osce;
            }
        }

        return null;
    }

    /**
     * This is an unchecked conversion: T is inferred at the call site, so asking for the wrong
     * type still compiles and can fail later with a ClassCastException where an instance is used.
     */
    public <T>Class<T> getClazz() {
        return this.clazz;
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }
}
