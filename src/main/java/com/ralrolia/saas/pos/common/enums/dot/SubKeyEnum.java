/*
 * Lists business module keys, such as table, cart, payment, printer and handover, each pairing a
 * code identical to its constant name with a description; getByCode turns a stored code back into
 * a constant.
 */
package com.ralrolia.saas.pos.common.enums.dot;

import com.ralrolia.saas.pos.common.util.StringUtil;

public enum SubKeyEnum {

    TABLE("TABLE", "桌台"),
    OPEN_TABLE("OPEN_TABLE", "开台"),
    MERGE_ORDER("MERGE_ORDER", "合单"),
    MODIFY_DINNER_NUM("MODIFY_DINNER_NUM", "修改就餐人数"),
    ADD_ITEM("ADD_ITEM", "加购"),
    DINNER_ORDER("DINNER_ORDER", "下单"),
    PLACE_ORDER("PLACE_ORDER", "点单"),
    CART("CART", "购物车"),
    SELL_OUT("SELL_OUT", "估清"),
    TEMP_COOKING_METHOD("TEMP_COOKING_METHOD", "临时做法"),
    ORDER_CENTER("ORDER_CENTER", "订单中心"),
    PAY("PAY", "支付模块"),
    PRINTER("PRINTER", "打印模块"),
    CHECK("CHECK", "自检模块"),
    ACCOUNT("ACCOUNT", "账号模块"),
    ORDER_SYN("ORDER_SYN", "上翻模块"),
    DISCOUNT_ACCOUNT("DISCOUNT_ACCOUNT", "折扣账户"),
    DB("DB", "数据库"),
    OPEN_PLATFORM("OPEN_PLATFORM", "开放平台"),
    MEMBER("MEMBER", "会员"),
    HANDOVER("HANDOVER", "交班日结"),
    CHART("CHART", "报表"),
    FUNCTION_MENU("FUNCTION_MENU", "掌客功能"),
    ;

    private String code;

    private String desc;

    SubKeyEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A blank or unknown code yields null rather than a default. Since codes equal constant names,
     * this acts like valueOf, except that it returns null where valueOf would throw.
     */
    public static SubKeyEnum getByCode(String code) {
        if (StringUtil.isBlank(code)) {
            return null;
        }
        for (SubKeyEnum item : values()) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
