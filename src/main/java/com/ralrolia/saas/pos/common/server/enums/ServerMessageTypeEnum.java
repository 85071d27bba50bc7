/*
 * Message type codes carried in the last meta byte of a ServerMessage frame; they are matched by
 * number, not by declaration order, so listing API_TEXT(6) before PROTOSTUFF(5) changes nothing.
 */
package com.ralrolia.saas.pos.common.server.enums;

/**
 * 消息类型
 */
public enum ServerMessageTypeEnum {

    /**
     * 保持连接
     */
    KEEPALIVE(1),

    /**
     * 绑定
     */
    BIND(2),

    /**
     * 自定义事件推送
     */
    PUSH(3),

    /**
     * 自定义接口调用
     */
    API(4),

    /**
     * 自定义接口调用（文本格式）
     */
    API_TEXT(6),

    /**
     * protostuff
     */
    PROTOSTUFF(5),

    /**
     * 开放接口引擎
     */
    OPEN_API(7);

    ServerMessageTypeEnum(int type) {
        this.type = type;
    }

    private int type;

    /**
     * PROTOSTUFF is the one code that makes ServerMessage.decode keep the body as raw bytes; an
     * unknown code returns null.
     */
    public static ServerMessageTypeEnum getByType(int type) {
        for (ServerMessageTypeEnum smte : ServerMessageTypeEnum.values()) {
            if (smte.type == type) {
                return smte;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
