/*
 * Enumerates message types, each tied to a MessageSysTypeEnum group, a code and a description, and
 * looks up a type by its code. Four types belong to POS_MSG and use plain word codes. Two belong
 * to KRY and use path-style codes.
 */
package com.ralrolia.saas.pos.component.message.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

/**
 * 消息类型
 *
 * 注意：要支持新增类型就增加一个枚举
 */
public enum MessageTypeEnum {

    /**
     * 数据同步通知
     */
    SYNC(MessageSysTypeEnum.POS_MSG, "SYNC", "数据同步"),

    /**
     * 系统消息通知
     */
    SYSTEM(MessageSysTypeEnum.POS_MSG, "SYSTEM", "系统消息"),

    /**
     * 基本通知消息
     */
    NOTIFY(MessageSysTypeEnum.POS_MSG, "NOTIFY", "通知"),

    /**
     * 基本动作消息
     */
    ACTION(MessageSysTypeEnum.POS_MSG, "ACTION", "动作消息"),

    /**
     * @deprecated
     * 数据同步
     */
    @Deprecated
    SYNC_DATA(MessageSysTypeEnum.KRY, "/sync/data", "数据同步通知"),

    /**
     * 下行通知
     */
    SYNC_NOTIFY(MessageSysTypeEnum.KRY, "/sync/notify", "push同步下行通知"),

    /**
     * A new type needs only a constant here, because getByCode finds it through values().
     */
    ;

    private MessageTypeEnum(MessageSysTypeEnum msgSysType, String code, String desc) {
        this.msgSysType = msgSysType;
        this.code = code;
        this.desc = desc;
    }

    /**
     * 系统类型
     */
    private final MessageSysTypeEnum msgSysType;

    /**
     * 编码
     */
    private final String code;

    /**
     * 描述
     */
    private final String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public MessageSysTypeEnum getMsgSysType() {
        return msgSysType;
    }

    /**
     * Compares codes case-sensitively, unlike MessageSourceEnum, so "sync" finds nothing while
     * "SYNC" gives SYNC and "/sync/notify" gives SYNC_NOTIFY. A blank or unknown code returns
     * null.
     */
    public static MessageTypeEnum getByCode(String code){
        if(StringUtil.isNotBlank(code)){
            for(MessageTypeEnum mte : values()){
                if(StringUtil.equals(mte.getCode(), code)){
                    return mte;
                }
            }
        }
        return null;
    }
}
