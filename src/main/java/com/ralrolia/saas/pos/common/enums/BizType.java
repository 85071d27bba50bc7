package com.ralrolia.saas.pos.common.enums;

/**
 * 业务类型，由各业务的枚举实现
 */
public interface BizType {
}
