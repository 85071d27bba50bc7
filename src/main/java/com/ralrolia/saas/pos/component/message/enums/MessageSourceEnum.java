/*
 * Lists the channels a message can arrive from, each with a code and a description, and resolves a
 * code back to its constant.
 */
package com.ralrolia.saas.pos.component.message.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

/**
 * 消息来源类型
 */
public enum MessageSourceEnum {

    PUSH("PUSH", "PUSH消息"),

    ACCS("ACCS", "ACCS消息"),

    RSOCKET("RSOCKET", "RSOCKET消息"),

    METAQ("METAQ", "METAQ消息"),

    UNKNOWN("UNKNOWN", "未知来源"),

    ;

    private MessageSourceEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private final String code;
    private final String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


    /**
     * Matches the code case-insensitively against each constant in declaration order, so "push"
     * gives PUSH. A blank or unmatched code returns null rather than UNKNOWN.
     */
    public static MessageSourceEnum getByCode(String code){
        if(StringUtil.isNotBlank(code)){
            for(MessageSourceEnum mse : values()){
                if(StringUtil.equalsIgnoreCase(code, mse.getCode())){
                    return mse;
                }
            }
        }
        return null;
    }
}
