package com.ralrolia.towerai.desktop.lan.message;

/**
 * 订阅消息的topic
 */
public enum LanTopicMessageType {


    //召唤上管中心待处理
    NOTIFY_CENTER,
    //外卖接单通知
    TAKEOUT_ORDER_NOTIFY,
    //外卖自送降级通知
    TAKEOUT_ORDER_DOWNGRADING_SELF_DELIVERY_NOTIFY,
    //同步数据通知
    SYNC_DATA_NOTIFY,
    //台桌状态同步
    TABLE_CHANGE_NOTIFY,
    //打印机同步
    PRINTER_UPDATE,
    //打印机发现
    PRINTER_DISCOVERY,
    //接单通知状态通知
    TICKET_OUTLET_UPDATE,
    //打印机状态同步
    PRINTER_STATE,
    //扫码点单
    QR_ORDER,
    //小程序自取 单据更新
    SELF_TAKEOUT_ORDER,
    //订单操作事件 including commit,fire,charge back open
    ORDER_OPERATE,
    //上下文统计变动通知
    CTX_STATS_CHANGE,
    //收退款操作
    PAYMENT_OPERATE,
    //本地数据清除通知
    DATA_CACHE,
    //商品图片等变更通知
    GOODS_CHANGED_NOTIFY,
    //商品沽清变动通知
    STOCK_CHANGED_NOTIFY,
    //crm优惠变动通知
    CRM_PROMOTION_CHANGE,
    //本地配置变更通知
    POS_LOCAL_SETTING_CHANGE_NOTIFY,
    //打印失败
    PRINTER_FAIL,
    //开单结账事件
    ORDER_SETTLE_NOTIFY,
    //账单支付事件
    ORDER_PAY_NOTIFY,
    //关班事件
    CLOSE_TIME_NOTIFY,
    //提示音-提示音设置页轮询台卡列表通知
    TONE_SETTING_NOTIFY,
    // 语音播报
    VOICE_REPORT,
    //营业日切换-途径本地
    BUSINESS_DAY_CHANGED_NOTIFY,
    //订单单据修改事件
    ORDER_UPDATED,
    //poslite最新订单列表单据状态变更账户
    ACCOUNT,
    //供应小票状态变更通知
    FULFILL_CALL_CHANGE,
    //从供应集合中去除
    CALL_TAKE_MEAL_CHANGE,
    //待支付比对信息状态变为已入账
    WAIT_PAY_STATUS_CHANGE,

    //静态码入账
    STATIC_CODE_PAY_NOTIFY,

    //打印机发送消息通知
    NET_STAT_NOTIFY,
    //材料过期通知
    MATERIAL_EXPIRE_NOTIFY,
    //外卖服务状态
    TAKEOUT_SERVICE_STATUS_UPDATE,
    /**
     * These constants carry no value of their own, so each is known only by its name and position;
     * renaming one changes name(), and inserting or removing one shifts the ordinal() of those
     * after it.
     */
    TABLE_CARD_FEE_DISPLAY_TYPE_NOTIFY,
    //比对结果提示通知
    COMPARABLE_CHECK_NOTICE,
    //下载任务进度通知
    TEMPLATE_FONT_DOWNLOAD_PROGRESS,
    //桌台热度调整
    FEE_INTENSITY,
    //外卖 黄条提示
    YELLOW_BAR_NOTIFY,
    //异步结账失败
    ASYNC_CHECKOUT_FAILED,

    // 订单中心--新版订单中心事件
    ORDER_CENTER_NOTIFY_VIEW,

    // 订单中心--餐效配置
    ORDER_MEAL_SETTING,

    BASE_SETTING_CHANGE_NOTIFY,

    // pos-账期授信授权结果通知
    GRANT_RESULT_NOTIFY,

    // pos-机构新增数字授信授权结果
    GRANT_BATCH_RESULT_NOTIFY,
      
    // pos-打开授信升级弹窗消息
    LONG_TERM_GRANT_RESULT_NOTIFY,

    // pos-扫码登录结果消息通知
    QR_SCAN_LOGIN_RESULT_NOTIFY,

    // pos-系统时间异常
    SYSTEM_TIME_EXCEPTION,

    // 本地安全网络开启/关闭
    LS_NET_PROXY_NOTICE,

    // 小票打印失败通知
    ORDER_PRINT_FAILED_NOTIFY,

    // 数据库损坏弹框通知
    SQLITE_MALFORMED_NOTIFY,

    // 商户中心-屏显-版位配置-模版保存
    TV_SCREEN_TEMPLATE_CHANGED,

    // 电子卡券充值
    DEPOSIT_ETICKET_CHANGE,
    // 更新锁台单据id以及日期
    UPDATE_ORDER_LOCK_TABLE_NOTIFY,
    //快象版 升级通知
    KUAIXIANGBAN_UPGRADE,
    // 第三方线上点餐通知
    THIRD_ONLINE_ORDER_NOTIFY,
    // 品牌修改
    BRAND_SETTING_CHANGE_NOTIFY,

    // 外卖消息提示
    TAKEOUT_IM_NOTIFY,
    // 部分菜品停售才主动变更数据生成的通知，主动同步数据
    SUPPLY_DISH_CONFIG_CHANGE,

    // 预点菜提前提醒点
    BOOKING_PRE_NOTICE_REMINDER,
    // 预点菜汇报提提醒点
    BOOKING_PRE_REPORT_REMINDER,

    // 预约相关变更 创建、更新
    BOOKING_ORDER_CHANGED_EVENT,

    // 留客预约相关变更 创建、更新
    BOOKING_KEEP_ORDER_CHANGED_EVENT,

    // 预订单到达通知时间触发提醒
    BOOKING_NOTICE_REMINDER,

    // 已点预点提前到达提醒时间
    BOOKING_HANDLED_NOTICE_REMINDER,

    // 服务提醒推送消息弹框
    SERVICE_NOTIFY_TASK_CARD_POP,
}
