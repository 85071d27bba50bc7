/*
 * Defines the second-level categories of Sunfire monitoring, such as interface, sync, database,
 * messaging, printing, payment and order monitors, each with a code and a display description.
 * getActionByCode resolves a reported code back to its category. Descriptions are not unique
 * (PUSH_MESSAGE_MONITOR and ACCS_MESSAGE_MONITOR share one), so only the code identifies a
 * constant.
 */
package com.ralrolia.saas.pos.common.enums.dot;

import com.ralrolia.saas.pos.common.util.StringUtil;

/**
 * Sunfire功能的二级分类
 *
 */
public enum SunfireActionEnum {

    // 接口监控
    INTERFACE_MONITOR("INTERFACE_MONITOR", "接口监控"),
    // zbrd接口监控
    ZBRD_MONITOR("ZBRD_MONITOR", "zbrd接口监控"),
    // saasgw接口监控
    SAASGW_MONITOR("SAASGW_MONITOR", "saasgw接口监控"),
    // saas dataLink监控
    SAAS_DATA_LINK_MONITOR("SAAS_DATA_LINK_MONITOR", "DataLink监控"),
    // 营销监控
    DISCOUNT_MONITOR("DISCOUNT_MONITOR", "营销监控"),
    // 定时任务监控
    SCHEDULED_MONITOR("SCHEDULED_MONITOR", "定时任务监控"),
    // dataLink同步器监控
    SYNCHRONIZER_MONITOR("SYNCHRONIZER_MONITOR", "DataLink同步器监控"),
    // v5同步下行监控
    SYNC_V5_MONITOR("SYNC_V5_MONITOR", "v5同步下行监控"),
    // dao监控
    DAO_MONITOR("DAO_MONITOR", "DAO监控"),
    // ls监控
    LS_MONITOR("LS_MONITOR", "LS监控"),
    // kds ls监控
    KDS_LS_MONITOR("KDS_LS_MONITOR", "KDS-LS监控"),
    // event监控
    EVENT_MONITOR("EVENT_MONITOR", "eventbus监控"),
    // 消息监控
    PUSH_MESSAGE_MONITOR("PUSH_MESSAGE_MONITOR", "消息监控"),
    // accs消息监控
    ACCS_MESSAGE_MONITOR("ACCS_MESSAGE_MONITOR", "消息监控"),
    // lan监控
    LAN_MONITOR("LAN_MONITOR", "LAN监控"),

    // 打印监控
    PRINT_CENTER("PRINT_CENTER","打印监控"),
    // 临时表到正式表
    TEMP_TABLE_TO_FORM("TEMP_TABLE_TO_FORM","临时表到正式表"),
    // 网络变化监控
    NETWORK_MONITOR("NETWORK_MONITOR","网络变化"),
    // 网络心跳
    NETWORK_STATUS_HEARBEAT("NETWORK_STATUS_HEARBEAT","网络心跳"),
    // 离线支付
    PAY_OFFLINE("PAY_OFFLINE","离线支付"),


    // 订单逻辑监控
    ORDER_LS_MONITOR("ORDER_LS_MONITOR","订单Ls监控"),
    // 支付逻辑监控
    BILL_MONITOR("BILL_MONITOR","支付监控"),
    // 支付收银台逻辑监控
    SETTLE_MONITOR("SETTLE_MONITOR","收银台监控"),
    // 掌上客如云
    K_MOBILE("K_MOBILE","掌上客如云"),
    // 系统监控
    SYS_STAT("SYS_STAT","系统监控"),
    // saas消息上云
    MESSAGE_CLOUD("MESSAGE_CLOUD","消息上云"),
    // havana登陆
    HAVANA_LOGIN("HAVANA_LOGIN","havana登陆"),

    // 更新商品缓存错误
    UPDATE_DISH_CACHE("UPDATE_DISH_CACHE","更新商品缓存错误"),
    // 基础设置监控
    BASE_SETTING_MONITOR("BASE_SETTING_MONITOR","基础设置监控"),
    // LS Profiler
    LS_PROFILER("LS_PROFILER","localServer埋点分析"),
    // 交班日结监控
    HANDOVER_MONITOR("HANDOVER_MONITOR","交班日结监控"),
    // 购物车监控
    CART_MONITOR("CART_MONITOR","购物车监控"),
    // 桌台监控
    TABLE_MONITOR("TABLE_MONITOR","桌台监控"),
    //外卖订单打印打点
    WAIMAI_ORDER_PRINT_MONITOR("waimai_order_print_monitor", "外卖监控埋点"),
    //订单中心
    ORDER_CENTER_MONITOR("ORDER_CENTER_MONITOR","订单中心监控"),
    // 业务使用统计
    BIZ_STAT("BIZ_STAT","业务使用统计"),

    //商品沽清监控
    GOODS_STOCK("GOODS_STOCK","商品沽清监控"),
    //商品LS监控
    GOODS_LS("GOODS_LS","商品LS监控"),
    //商品同步下行监控
    GOODS_SYNC_DOWN("GOODS_SYNC_DOWN","商品同步下行监控"),
    //商品云端服务监控
    GOODS_CLOUD("GOODS_CLOUD","商品云端服务监控"),
    CLOUD_LOCALSERVER_INTERFACE_MONITOR("CLOUD_LOCALSERVER_INTERFACE_MONITOR","云端localserver接口监控"),
    DATA_MONITOR("DATA_MONITOR","数据模块监控"),
    /**
     * ACCOUNT shares its name and code with SubKeyEnum.ACCOUNT but is a separate type, so a code
     * must be resolved through the lookup of the enum it was reported for.
     */
    ACCOUNT("ACCOUNT","账号模块监控"),


    CLIENT_DEVICE_VERSION_MATCH_MONITOR("CLIENT_DEVICE_VERSION_MATCH_MONITOR","客户端设备版本匹配监控"),
    //账户权限
    ACCOUNT_PERMISSION_MONITOR("ACCOUNT_PERMISSION_MONITOR","账户权限"),
    DEVICE_AGREEMENT("DEVICE_AGREEMENT","设备合约监控"),
    FULFILL_MONITOR("FULFILL_MONITOR","履约监控"),
    //智能打印
    SMART_PRINT("SMART_PRINT","智能打印监控"),
    LS_BASE_MONITOR("LS_BASE_MONITOR","LS-Base系统监控"),
    ORDER_SYN_MONITOR("ORDER_SYN_MONITOR","LS上翻监控"),
    // netty服务监控
    NETTY_SERVER_MONITOR("NETTY_SERVER_MONITOR","Netty服务监控"),
    // lqueue消息重发
    LQUEUE_RETRY_MESSAGE("LQUEUE_RETRY_MESSAGE","LQueue消息重发"),
    BOOKING_ORDER("BOOKING_ORDER","预订业务监控"),
    NET_GARD_DNS("NET_GARD_DNS","dns监控"),
    // LS 数据清理
    LS_HISTORY_MONITOR("LS_HISTORY_MONITOR","ls历史数据清理"),
    // 业务指标采集监控
    BIZ_METRIC("BIZ_METRIC","业务指标采集监控"),
    // PAD点餐
    PAD_ORDER("PAD_ORDER","平板点餐业务监控"),
    KDS_EVENT_MONITOR("KDS_EVENT_MONITOR","KDS事件监控"),
    DISCOUNT_ACCOUNT_MONITOR("DISCOUNT_ACCOUNT_MONITOR","折扣账户监控"),
    KM_MONITOR("KM_MONITOR","掌客监控"),
    /**
     * The semicolon on its own line ends the constant list, so a new constant can be added above
     * it with a trailing comma without editing the previous line.
     */
    ;

    /**
     * These fields are final, so a constant's code and description cannot be reassigned after the
     * enum is loaded.
     */
    private final String code;

    private final String desc;

    SunfireActionEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * An empty or unmatched code gives null. The scan compares with getCode, so
     * WAIMAI_ORDER_PRINT_MONITOR is found only through its lowercase code and not through its
     * constant name, whereas valueOf would behave the other way round.
     */
    public static SunfireActionEnum getActionByCode(String code) {
        if (StringUtil.isEmpty(code)) {
            return null;
        }
        for (SunfireActionEnum action : SunfireActionEnum.values()) {
            if (action.getCode().equals(code)) {
                return action;
            }
        }
        return null;
    }

    /**
     * getActionByCode matches against this value, so changing a code stops previously reported
     * values from resolving.
     */
    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
