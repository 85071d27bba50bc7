/*
 * Describes one message: its ids, business type, content, source, typed sender, timestamp, trace
 * id and acknowledgement settings, plus an extra map that starts empty. Lombok supplies a getter
 * and setter for every field, and toString renders the object as JSON through JsonUtil.
 */
package com.ralrolia.saas.pos.component.message.types;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.component.message.enums.MessageSourceEnum;
import com.ralrolia.saas.pos.component.message.enums.MessageTypeEnum;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * msgId 消息ID
 * busi 业务类型
 * content 报文内容
 * source 消息来源
 * timestamp
 */
@Getter
@Setter
public class Message {
    /**
     * 批量应答机器数
     */
    private Integer ackPerLoopNumber;

    /**
     * 业务类型
     */
    private String busi;

    /**
     * 消息内容
     */
    @JSONField(serialize = false)
    private String content;

    /**
     * 消息属性
     */
    private Map<String, Object> extra = new HashMap<String, Object>(16);

    /**
     * 消息类型
     */
    private MessageTypeEnum messageType;

    /**
     * 消息ID
     */
    private String msgId;

    /**
     * 消息的唯一id
     */
    private String msgUniqueId;

    /**
     * 是否需要应答
     */
    private Boolean needAck;

    /**
     * 发送方类型
     */
    private MessageSourceEnum sndSource;

    /**
     * 来源
     */
    private String source;

    /**
     * 时间戳
     */
    private Long timestamp;

    /**
     * traceId
     */
    private String traceId;


    /**
     * content carries fastjson's serialize=false annotation, so the body is left out of the JSON
     * when fastjson writes it.
     */
    @Override
    public String toString() {
        // Produces the full field dump, so log lines built from a Message include every serialized
        // field, extra among them.
        return JsonUtil.toJSONString(this);
    }
}
