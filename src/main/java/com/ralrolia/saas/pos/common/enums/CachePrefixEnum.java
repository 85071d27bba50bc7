/*
 * Defines the named cache key prefixes used across the point-of-sale domains, each pairing a code
 * string with a cache scope and a readable description. Cache code consumes a constant through the
 * ScopeCachePrefix interface, reading it back through the three overridden getters. getByCode
 * turns a received or stored code string back into its constant, and returns null when the string
 * is blank or matches nothing.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.component.cache.CacheScopeEnum;
import com.ralrolia.saas.pos.component.cache.ScopeCachePrefix;

/**
 * Every constant's code string is spelled exactly like the constant's own name, so for a known
 * name getByCode yields the same constant as valueOf, but for an unknown name it returns null
 * instead of throwing.
 */
public enum CachePrefixEnum implements ScopeCachePrefix {

    /**
     * All constants use SHOP scope except DEF_MANUAL_DISCOUNT and SCHEDULE_TASK_LIST, which are
     * the only two declared with GLOBAL scope.
     */
    BASIC_GRANT("BASIC_GRANT", CacheScopeEnum.SHOP, "账户授权"),
    BASIC_AUTH_ACCOUNT_ROLES_PRE_FIX("BASIC_AUTH_ACCOUNT_ROLES_PRE_FIX", CacheScopeEnum.SHOP,"权限-账号对应多个角色缓存"),
    BASIC_AUTH_ROLE_ACCOUNT_IDS_PRE_FIX("BASIC_AUTH_ROLE_ACCOUNT_IDS_PRE_FIX", CacheScopeEnum.SHOP,"权限-角色对应多少个账号缓存"),
    BASIC_AUTH_DISCOUNT_RANGE_PRE_FIX("BASIC_AUTH_DISCOUNT_RANGE_PRE_FIX", CacheScopeEnum.SHOP,"权限-员工优惠上下限缓存"),
    BASIC_AUTH_ACCOUNT_PERMISSION_CUSTOM_RULE_PRE_FIX("BASIC_AUTH_ACCOUNT_PERMISSION_CUSTOM_RULE_PRE_FIX", CacheScopeEnum.SHOP,"权限-员工纬度权限自定义规则缓存"),
    BASIC_AUTH_ACCOUNT_PERMISSION_PRE_FIX("BASIC_AUTH_ACCOUNT_PERMISSION_PRE_FIX", CacheScopeEnum.SHOP,"权限-账号到权限缓存"),
    BASIC_SYSTEM_DATECLOCK_PRE_FIX("BASIC_SYSTEM_DATECLOCK_PRE_FIX", CacheScopeEnum.SHOP,"设备系统时间"),
    BASIC_OPEN_FUN_LIMIT_PRE_FIX("BASIC_OPEN_FUN_LIMIT_PRE_FIX", CacheScopeEnum.SHOP,"开放能力来源限流缓存前缀"),
    BASIC_SHOP_INFO_PRE_FIX("BASIC_SHOP_INFO_PRE_FIX", CacheScopeEnum.SHOP,"商户信息缓存"),
    BASIC_ACCOUNT_ACCOUNTID_PRE_FIX("BASIC_ACCOUNT_ACCOUNTID_PRE_FIX", CacheScopeEnum.SHOP,"账号缓存key=accountId"),
    BASIC_ACCOUNT_HAVANAID_PRE_FIX("BASIC_ACCOUNT_HAVANAID_PRE_FIX", CacheScopeEnum.SHOP,"账号缓存key=havanaId"),
    BASIC_ACCOUNT_MOBILE_PRE_FIX("BASIC_ACCOUNT_MOBILE_PRE_FIX", CacheScopeEnum.SHOP,"账号缓存key=mobile"),
    BASIC_ACCOUNT_WORKNO_PRE_FIX("BASIC_ACCOUNT_WORKNO_PRE_FIX", CacheScopeEnum.SHOP,"账号缓存key=workNo"),
    BASIC_TEMPORARY_ACCOUNT_PRE_FIX("BASIC_TEMPORARY_ACCOUNT_PRE_FIX", CacheScopeEnum.SHOP,"免登账号缓存"),
    BASIC_SESSION_PRE_FIX("BASIC_SESSION_PRE_FIX", CacheScopeEnum.SHOP,"session缓存"),
    BASIC_AGREEMENT_PRE_FIX("BASIC_AGREEMENT_PRE_FIX", CacheScopeEnum.SHOP,"设备合约缓存"),
    BASIC_COMMISSION_STAFF_PRE_FIX("BASIC_COMMISSION_STAFF_PRE_FIX", CacheScopeEnum.SHOP,"外部提成人缓存"),
    BASIC_LOGIN_HISTORY_PRE_FIX("BASIC_LOGIN_HISTORY_PRE_FIX", CacheScopeEnum.SHOP,"登录历史缓存"),


    BASIC_SS0_ACCOUNT_STATUS_CACHE_PREFIX ("BASIC_SS0_ACCOUNT_STATUS_CACHE_PREFIX", CacheScopeEnum.SHOP,"ACCOUNT启用单点登录状态缓存"),
    BASIC_SS0_SHOP_STATUS_CACHE_PREFIX ("BASIC_SS0_SHOP_STATUS_CACHE_PREFIX", CacheScopeEnum.SHOP,"SHOP启用单点登录状态缓存"),
    BASIC_SS0_LOGIN_UPDATE_CACHE_PREFIX("BASIC_SS0_LOGIN_UPDATE_CACHE_PREFIX",CacheScopeEnum.SHOP,"上一次更新的限制登录数据"),
    BASIC_QR_SCAN_LOGIN_CACHE_PREFIX  ("BASIC_QR_SCAN_LOGIN_CACHE_PREFIX",CacheScopeEnum.SHOP,"扫码登录"),
    BASIC_SMS_CODE_LOGIN_CACHE_PREFIX ("BASIC_SMS_CODE_LOGIN_CACHE_PREFIX",CacheScopeEnum.SHOP,"手机验证码登录"),



    FEE_INTENSITY("FEE_INTENSITY", CacheScopeEnum.SHOP, "功能费力度调查缓存"),
    /**
     * Declared with GLOBAL scope, unlike the SHOP-scoped order and account prefixes around it, so
     * getScope reports GLOBAL for this prefix.
     */
    DEF_MANUAL_DISCOUNT("DEF_MANUAL_DISCOUNT", CacheScopeEnum.GLOBAL, "默认手动折扣缓存"),
    ORDER("ORDER", CacheScopeEnum.SHOP ,"订单域-订单模型缓存"),
    ORDER_SERIAL_NO("ORDER_SERIAL_NO", CacheScopeEnum.SHOP ,"订单域-流水号缓存"),
    ORDER_JOIN_TABLE_SERIAL_NO("ORDER_JOIN_TABLE_SERIAL_NO", CacheScopeEnum.SHOP ,"订单域-联台流水号缓存"),
    ORDER_TEMP_SYN("ORDER_TEMP_SYN", CacheScopeEnum.SHOP ,"订单域-临时表缓存"),
    ORDER_TASK("ORDER_TASK", CacheScopeEnum.SHOP ,"订单域-订单任务缓存"),
    ORDER_NO("ORDER_NO", CacheScopeEnum.SHOP, "订单域-订单号缓存"),
    ORDER_TAKE_ORDER_WORD("ORDER_TAKE_ORDER_WORD", CacheScopeEnum.SHOP,"订单域-取餐口令缓存"),
    BUY_FAST_DOMAIN("BUY_FAST_DOMAIN", CacheScopeEnum.SHOP, "快餐域"),
    BUY_DINNER_DOMAIN("BUY_DINNER_DOMAIN", CacheScopeEnum.SHOP, "正餐域"),
    BUY_DEVICE_DOMAIN("BUY_DEVICE_DOMAIN", CacheScopeEnum.SHOP, "设备级点餐域"),
    BUY_HANG_MAP("BUY_HANG_MAP", CacheScopeEnum.SHOP, "快餐挂单"),
    HANDOVER("HANDOVER", CacheScopeEnum.SHOP, "交班日结"),
    HANDOVER_CHILDREN("HANDOVER_CHILDREN", CacheScopeEnum.SHOP, "交班日结子单"),
    /**
     * Carries the same description as HANDOVER, so descriptions are not unique and cannot stand in
     * for the code when resolving a prefix.
     */
    CLOSE_BILL("CLOSE_BILL", CacheScopeEnum.SHOP, "交班日结"),
    GOODS("GOODS", CacheScopeEnum.SHOP, "商品缓存"),
    BILL_DOMAIN_MODEL_PRE_FIX ("BILL_DOMAIN_MODEL_PRE_FIX", CacheScopeEnum.SHOP,"支付模型缓存"),
    BILL_DOMAIN_TO_MAIN_PRE_FIX("BILL_DOMAIN_TO_MAIN_PRE_FIX", CacheScopeEnum.SHOP,"支付临时表未同步到正式表换成列表"),
    FULFILL("FULFILL", CacheScopeEnum.SHOP,"履约中心"),
    FULFILL_PRINT("FULFILL_PRINT", CacheScopeEnum.SHOP,"履约打印"),
    FULFILL_PRINT_ORDER_LIST("FULFILL_PRINT_ORDER_LIST", CacheScopeEnum.SHOP,"履约需要通知订单更新的订单ID列表"),


    THIRD_PART_AUTH_GRANT("THIRD_PART_AUTH_GRANT", CacheScopeEnum.SHOP, "三方设备认证授权"),
    THIRD_PART_AUTH_TOKEN("THIRD_PART_AUTH_TOKEN", CacheScopeEnum.SHOP, "三方设备认证token"),


    CRM_EXCLUDE_RULE("CRM_EXCLUDE_RULE", CacheScopeEnum.SHOP, "叠斥规则缓存"),
    CRM_LAYER_RULE_PROMO_TYPE("CRM_LAYER_RULE_PROMO_TYPE", CacheScopeEnum.SHOP, "分层规则缓存"),
    CRM_LIMIT_RULE("CRM_LIMIT_RULE", CacheScopeEnum.SHOP, "限制规则缓存"),
    CRM_MEMBER_DAY("CRM_MEMBER_DAY", CacheScopeEnum.SHOP, "会员日缓存"),
    CRM_MEMBER_PRICE("CRM_MEMBER_PRICE", CacheScopeEnum.SHOP, "会员价缓存"),
    CRM_PROM_BASE("CRM_PROM_BASE", CacheScopeEnum.SHOP, "促销活动基础信息缓存"),
    CRM_PROM_ORG("CRM_PROM_ORG", CacheScopeEnum.SHOP, "促销活动组织信息缓存"),
    CRM_PROM_ITEM("CRM_PROM_ITEM", CacheScopeEnum.SHOP, "促销活动商品信息缓存"),
    CRM_PROM_BENEFIT("CRM_PROM_BENEFIT", CacheScopeEnum.SHOP, "促销活动权益信息缓存"),
    CRM_PROM_TOOL("CRM_PROM_TOOL", CacheScopeEnum.SHOP, "促销活动工具信息缓存"),
    CRM_PROM_GROUP("CRM_PROM_GROUP", CacheScopeEnum.SHOP, "促销活动分组缓存"),
    CRM_PROM_GROUP_MEM("CRM_PROM_GROUP_MEM", CacheScopeEnum.SHOP, "促销活动分组成员缓存"),
    CRM_PROM_TOOLCODE("CRM_PROM_TOOLCODE", CacheScopeEnum.SHOP, "促销工具code缓存"),
    CRM_PROM_ATTR("CRM_PROM_ATTR", CacheScopeEnum.SHOP, "促销活动垂直属性缓存"),
    CRM_PUB_HOLIDAY("CRM_PUB_HOLIDAY", CacheScopeEnum.SHOP, "节假日数据缓存"),
    CRM_MEMBER_POINT_RULE("CRM_MEMBER_POINT_RULE", CacheScopeEnum.SHOP, "会员积分规则缓存"),

    OPEN_ORDER_DOMAIN("OPEN_ORDER_DOMAIN", CacheScopeEnum.SHOP ,"开放订单"),
    OPEN_ACTION_AUTH("OPEN_ACTION_AUTH", CacheScopeEnum.SHOP ,"开放接口授权"),
    SHOP_SETTING_DEFAULT_VALUES("SHOP_SETTING_DEFAULT_VALUES", CacheScopeEnum.SHOP ,"门店设置域-默认值缓存"),
    ORDER_PRE_CHECK_URL("ORDER_PRE_CHECK_URL", CacheScopeEnum.SHOP ,"订单预结二维码"),

    SCHEDULE_TASK_LIST("SCHEDULE_TASK_LIST",CacheScopeEnum.GLOBAL,"定时任务列表缓存"),
    ;

    /**
     * Exposed by getCode and compared exactly by getByCode; it is the only field any lookup in
     * this enum reads.
     */
    private final String code;

    /**
     * Reported to cache callers through getScope; fixed per constant at class initialisation.
     */
    private final CacheScopeEnum scope;

    /**
     * Readable label only; no lookup here compares against it.
     */
    private final String desc;

    /**
     * Runs once per constant when the enum class initialises and stores the three arguments as
     * given.
     */
    CachePrefixEnum(String code, CacheScopeEnum scope, String desc) {
        this.code = code;
        this.scope = scope;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order and compares with case-sensitive equals, returning the
     * first hit; for example getByCode("ORDER") returns ORDER while getByCode("order") returns
     * null.
     */
    public static CachePrefixEnum getByCode(String code){
        // A blank code skips the scan and falls through to null, so callers must be ready for a
        // null result rather than an exception.
        if(StringUtil.isNotBlank(code)){
            for (CachePrefixEnum cachePrefixEnum: CachePrefixEnum.values()){
                // The constant's code is the receiver of equals, and each constant is built from a
                // non-null literal, so this comparison cannot throw.
                if(cachePrefixEnum.getCode().equals(code)){
                    return cachePrefixEnum;
                }
            }
        }
        // Reached both for blank input and for any code that no constant carries.
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public CacheScopeEnum getScope() {
        return scope;
    }
}
