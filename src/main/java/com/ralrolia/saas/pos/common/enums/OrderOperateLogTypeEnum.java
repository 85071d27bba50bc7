package com.ralrolia.saas.pos.common.enums;

/**
 * 订单明细操作日志类型
 */
public enum OrderOperateLogTypeEnum {
}
