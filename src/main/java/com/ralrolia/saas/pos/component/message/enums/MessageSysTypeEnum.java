/*
 * Identifies which message system a message belongs to.
 */
package com.ralrolia.saas.pos.component.message.enums;

/**
 * 消息系统类型
 */
public enum MessageSysTypeEnum {
    POS_MSG,
    KRY
}
