/*
 * Defines the platform's named cache groups as constants implementing CacheGroup. Each constant
 * carries a code, which equals its constant name in every entry, and a description. Code that
 * works with CacheGroup reads these values through the two overridden methods, getCode and
 * getDesc. getByCode turns a stored or transmitted code back into a constant through a linear,
 * case-sensitive scan and returns null for blank or unknown codes, so callers must handle null. A
 * new group only needs a new constant, but its code must not repeat an existing one, because the
 * scan returns the first match and any later duplicate could never be found.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.component.cache.CacheGroup;

/**
 * 平台通用Cache组定义
 *
 */
public enum  CacheGroupsEnum implements CacheGroup {

    /**
     * 授权缓存
     */
    AUTH_GRANT("AUTH_GRANT", "授权缓存"),

    /**
     * 权限缓存
     */
    BASIC_AUTH("BASIC_AUTH", "权限缓存"),

    /**
     * 商户信息缓存
     */
    BASIC_SHOP_INFO("BASIC_SHOP_INFO", "商户信息缓存"),

    /**
     * 用于账号信息存储
     */
    BASIC_ACCOUNT("BASIC_ACCOUNT", "账号缓存"),

    /**
     * session缓存
     */
    BASIC_SESSION("BASIC_SESSION", "session缓存"),


    /**
     * 设备合约缓存
     */
    BASIC_AGREEMENT("BASIC_AGREEMENT", "设备合约缓存"),



    /**
     * 登录记录
     */
    BASIC_LOGIN_HISTORY("BASIC_LOGIN_HISTORY", "登录记录"),


    /**
     * 外部提成人缓存
     */
    BASIC_COMMISSION_STAFF("BASIC_COMMISSION_STAFF", "外部提成人缓存"),

    /**
     * 单点登录的状态缓存
     */
    SSO_STATUS_CACHE_GROUP("SSO_STATUS_CACHE_GROUP", "basic里面单点登录状态换成组"),

    /**
     * 登录服务缓存
     */
    BASIC_LOGIN("BASIC_LOGIN", "登录服务缓存"),

    /**
     * 系统日期服务缓存
     */
    BASIC_SYSTEM_DATECLOCK("BASIC_SYSTEM_DATECLOCK", "系统时间缓存"),


    /**
     * 开放能力限流缓存
     */
    BASIC_OPEN_FUN_LIMIT("BASIC_OPEN_FUN_LIMIT", "KPOS开放能力限流缓存"),

    /**
     * pos点餐会话
     */
    BUY("BUY", "点餐缓存"),

    /**
     * 订单缓存
     */
    ORDER("ORDER", "订单缓存"),

    /**
     * 订单HashMap缓存
     */
    ORDER_SIMPLE("ORDER_SIMPLE", "订单HashMap缓存"),

    /**
     * 交班日结缓存
     */
    HANDOVER("HANDOVER", "交班日结缓存"),

    /**
     * 商品缓存
     */
    GOODS("GOODS", "商品缓存"),

    /**
     * 支付缓存
     */
    BILL("BILL", "支付缓存"),

    /**
     * 功能费力度调查缓存
     */
    FEE_INTENSITY("FEE_INTENSITY", "功能费力度调查缓存"),

    /**
     * 默认手动折扣缓存
     */
    DEF_MANUAL_DISCOUNT("DEF_MANUAL_DISCOUNT", "默认手动折扣缓存"),

    /**
     * 履约中心
     */
    FULFILL("FULFILL", "履约中心"),

    /**
     * 履约打印
     */
    FULFILL_PRINT("FULFILL_PRINT", "履约打印"),

    /**
     * 第三方设备接入缓存
     */
    THIRD_PART_DEVICE_PROXY("THIRD_PART_DEVICE_PROXY", "第三方设备接入缓存"),


    /**
     * 叠斥规则缓存
     */
    CRM_EXCLUDE_RULE("CRM_EXCLUDE_RULE", "叠斥规则缓存"),

    /** 分层规则缓存 */
    CRM_LAYER_RULE_PROMO_TYPE("CRM_LAYER_RULE_PROMO_TYPE", "分层规则缓存"),

    /** 限制规则缓存 */
    CRM_LIMIT_RULE("CRM_LIMIT_RULE", "限制规则缓存"),

    /** 会员日缓存 */
    CRM_MEMBER_DAY("CRM_MEMBER_DAY", "会员日缓存"),

    /** 会员价缓存 */
    CRM_MEMBER_PRICE("CRM_MEMBER_PRICE", "会员价缓存"),

    /** 促销活动缓存 */
    CRM_PROM("CRM_PROM", "促销活动缓存"),

    /** 促销活动分组缓存 */
    CRM_PROM_GROUP("CRM_PROM_GROUP", "促销活动分组缓存"),

    /** 促销工具code缓存 */
    CRM_PROM_TOOLCODE("CRM_PROM_TOOLCODE", "促销工具code缓存"),

    /** 节假日数据缓存 */
    CRM_PUB_HOLIDAY("CRM_PUB_HOLIDAY", "节假日数据缓存"),

    /** 会员配置相关缓存 */
    CRM_MEMBER_CONFIG("CRM_MEMBER_CONFIG", "会员配置相关缓存"),

    /**
     * 开放缓存
     */
    OPEN_PLATFORM("OPEN_PLATFORM", "开放缓存"),

    /**
     * 门店设置缓存
     */
    SHOP_SETTING("SHOP_SETTING", "门店设置缓存"),

    /**
     * 预结URL缓存
     */
    ORDER_PRE_CHECK_URL("ORDER_PRE_CHECK_URL", "预结URL缓存"),

    /**
     * 开放接口授权缓存
     */
    OPEN_ACTION_AUTH("OPEN_ACTION_AUTH", "开放接口授权缓存"),

    /**
     * 定时任务缓存分组
     */
    SCHEDULE_TASK("SCHEDULE_TASK", "定时任务缓存分组"),
    /**
     * This semicolon ends the constant list and is required because the constructor, methods and
     * fields follow it.
     */
    ;



    /**
     * Enum constructors are implicitly private, so the constants above are the only instances.
     */
    CacheGroupsEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Part of the CacheGroup contract; it returns the code that getByCode matches on.
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * Also part of the CacheGroup contract; the description is informational only and plays no
     * part in any lookup.
     */
    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * Final and assigned once in the constructor, so a constant's code cannot change after class
     * initialisation.
     */
    private final String code;
    private final String desc;

    public static CacheGroupsEnum getByCode(String code){
        // A blank code skips the loop entirely and falls through to the null return.
        if(StringUtil.isNotBlank(code)){
            for (CacheGroupsEnum cacheGroups : values()){
                // The match is exact and case-sensitive, so "order" returns null while "ORDER"
                // returns ORDER.
                if(cacheGroups.getCode().equals(code)){
                    return cacheGroups;
                }
            }
        }
        // Reached for blank input or when no constant's code matches.
        return null;
    }
}
