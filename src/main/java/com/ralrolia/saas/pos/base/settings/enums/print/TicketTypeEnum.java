/*
 * Enumerates ticket and report types, each with an int code and a display description, and maps a
 * stored code back to a type through getByCode. Codes run from 1 to 46 with no gaps, in
 * declaration order, so code n is the constant at values()[n - 1].
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 出票类型枚举
 */
public enum TicketTypeEnum {

    CUSTOMER(1, "客看单"),
    PRECASH(2, "预结单"),
    CASH(3, "结账单"),
    CHECK_OUT(4, "消费清单"),
    KITCHEN_ALL(5, "厨总单"),
    KITCHEN_CELL(6, "堂口单"),
    STORE(7, "储值单"),
    STORE_CONSUME(8, "储值消费单"),
    REFUND(9, "退货单"),
    CANCEL(10, "作废单"),
    HANDOVER(11, "交接单"),
    HANDOVER_GOODS_SALE_DETAIL(12, "交接商品销售明细统计单"),
    CLOSING(13, "日结单(原关账单)"),
    TAKE_OUT(14, "外卖单"),
    PRODUCT_LABEL(15, "商品标签"),
    FOOD_SAFETY_LABEL(16, "食安封签"),
    THIRD_REPORT(17, "第三方对账单"),
    BUSINESS_REPORT(18, "营业报表单"),
    SALE_RANK(19, "商品销售统计单"),
    ABNORMAL_GOODS_ANALYSIS(20, "异常货品分析单"),
    RECEIPT_REPORT(21, "收款统计报表单"),
    ON_ACCOUNT(22, "挂账单"),
    WRITE_OFF(23, "销账单"),
    MERGE_TABLE(24, "合台单"),
    TRANSFER_TABLE(25, "转台单"),
    MOVE_DISH(26, "移菜单"),
    RISE_DISH(27, "起菜单"),
    REMIND_DISH(28, "催菜单"),
    STORE_REFUND(29, "储值退货单"),
    NOTICE(30, "通知单"),
    DAY_OVER(31, "日结单"),
    GIVE_REPORT(32, "赠品统计表"),
    PROMO_DETAIL_REPORT(33, "优惠明细表"),
    PROFIT_LOSS_REPORT(34, "损溢明细表"),
    COMBO_DETAIL_REPORT(35, "套餐商品报表"),
    GOODS_SPEC_REPORT(36, "商品规格统计表"),
    TIME_BUSINESS_REPORT(37, "时段营业统计表"),
    SENSITIVE_AUDIT_REPORT(38, "敏感稽核报表"),
    DISH_SENSITIVE_OPERATE_REPORT(39, "菜品敏感操作稽核"),
    DEPARTMENT_MEALS_REPORT(40, "部门出餐报表"),
    INVOICE(41, "电子发票"),
    TAKEOUT_KITCHEN_ALL(42, "外卖厨总单"),
    TAKEOUT_KITCHEN_CELL(43, "外卖堂口单"),
    SCAN_PAY(44, "扫码支付单"),
    GOODS_CODE_LABEL(45, "菜品码标签"),
    POS_REPORT(46, "POS端报表"),

    ;


    /**
     * Primitive int, so every constant has a code and getByCode compares with == rather than
     * equals.
     */
    private final int code;
    private final String desc;

    TicketTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans the constants in order, at most 46 comparisons; e.g. 44 returns SCAN_PAY, while 0 or
     * 47 returns null. A new type needs a code not already used, or the scan always stops at the
     * earlier constant.
     */
    public static TicketTypeEnum getByCode(int code) {
        for (TicketTypeEnum tte : values()) {
            if (tte.getCode() == code) {
                return tte;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
