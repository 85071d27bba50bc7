package com.ralrolia.saas.pos.common.enums;

/**
 * 操作类型，由各业务的枚举实现
 */
public interface ActionType {
}
