/*
 * Catalogue of goods-module errors, each pairing an error type, a four-digit number, a user-facing
 * message and a monitor level. Callers use a constant through the LevelErrorCode interface:
 * getCode builds the full code string, getMsg gives the text and getLevel the monitor level. All
 * fields are fixed when the enum is built and never change.
 */
package com.ralrolia.saas.pos.common.error.goods;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum GoodsErrorCode implements LevelErrorCode {
    /**
     * Numbers run 10xx for BUSINESS entries, 3001 for the PARAMETER entry, and 5xxx or 6001 for
     * ZBRD entries. The bare number repeats in other modules' enums, so only the full code from
     * getCode tells them apart.
     */
    GOODS_CLEAR(ErrorTypeEnum.BUSINESS, "1001", "沽清操作错误，请重试", MonitorLevelEnum.DEFAULT),
    GOODS_SHELVE(ErrorTypeEnum.BUSINESS, "1002", "沽清操作错误，请重试", MonitorLevelEnum.DEFAULT),
    GOODS_DATA_NOT_EXIST(ErrorTypeEnum.BUSINESS, "1003", "数据不存在", MonitorLevelEnum.DEFAULT),
    GOODS_MODIFY_RESIDUE(ErrorTypeEnum.BUSINESS, "1004", "修改商品余量错误", MonitorLevelEnum.DEFAULT),
    SPICE_SHELVE(ErrorTypeEnum.BUSINESS, "1005", "加料上架错误", MonitorLevelEnum.DEFAULT),
    MEAL_PERIOD_CHANGE(ErrorTypeEnum.BUSINESS, "1010", "餐段信息发生变更", MonitorLevelEnum.DEFAULT),
    SYNC_DOWN_ERROR(ErrorTypeEnum.BUSINESS, "1020", "同步下行异常", MonitorLevelEnum.ERROR),

    GOODS_REQUEST_PARAM(ErrorTypeEnum.PARAMETER, "3001", "请求参数错误", MonitorLevelEnum.WARN),
    // 服务端调用
    SERVER_INVOKE_SETTINGS(ErrorTypeEnum.ZBRD, "5500", "获取商品配置错误", MonitorLevelEnum.WARN),
    SERVER_INVOKE_INVENTORY(ErrorTypeEnum.ZBRD, "5501", "拉取库存错误", MonitorLevelEnum.WARN),
    SERVER_INVOKE_RESIDUE(ErrorTypeEnum.ZBRD, "5502", "更新云端商品余量错误", MonitorLevelEnum.WARN),
    SERVER_INVOKE_CLEAR_STATUS(ErrorTypeEnum.ZBRD, "5503", "更新云端商品沽清状态错误", MonitorLevelEnum.WARN),
    //DB
    DB_DECREMENT_INVENTORY(ErrorTypeEnum.ZBRD, "5001", "库存扣减错误", MonitorLevelEnum.WARN),
    USUAL_TEMP_DISH_NOT_EXIST(ErrorTypeEnum.ZBRD, "6001", "常用临时套餐不存在,请重新选择", MonitorLevelEnum.WARN),
    ;
    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;

    GoodsErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // No separator sits between the type code and the number: GOODS_CLEAR yields POS_GOODS's
        // code, then "_", then BUSINESS's code followed directly by 1001.
        return AppIdEnum.POS_GOODS.getCode() + SEPARATOR + type.getCode() + errorNum;
    }

    @Override
    public MonitorLevelEnum getLevel() {
        return level;
    }

    @Override
    public String getMsg() {
        return message;
    }
}
