/*
 * Serializable carrier for a sync push message. It holds routing keys (busi, source, type),
 * payload text, identifiers, a timestamp, acknowledgement settings, its origin and a map of extra
 * parameters. It is plain state with getters and setters and no validation; SunfireLoggerUtil
 * reads busi, messageSource and id from it. toString prints every field, including content and
 * extra. sampleString prints only id, traceId, type, busi and msgUniqueId.
 */
package com.ralrolia.saas.pos.sync;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 同步推送消息
 */
public class KMessage implements Serializable {
    private String id;
    private String traceId;
    private String source;
    private String type;
    private String busi;
    private String content;
    private Long timestamp;
    //消息唯一ID
    private String msgUniqueId;
    /**
     * Boxed types let null mean unset, as distinct from false or zero.
     */
    private Boolean needAck;
    private Integer ackPerLoopNumber;
    //消息来源
    private String messageSource;
    // 额外参数
    private Map<String, Object> extra = new HashMap<>(16);

    public Integer getAckPerLoopNumber() {
        return ackPerLoopNumber;
    }

    public String getBusi() {
        return busi;
    }

    public String getContent() {
        return content;
    }

    /**
     * String.getBytes() uses the platform default charset, so the bytes depend on the device
     * setting. The method returns null, not an empty array, when content is null.
     */
    public byte[] getDataBytes() {
        if (content != null) {
            return content.getBytes();
        }
        return null;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public String getMessageSource() {
        return messageSource;
    }

    public String getMsgUniqueId() {
        return msgUniqueId;
    }

    public Boolean getNeedAck() {
        return needAck;
    }

    public String getSource() {
        return source;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getType() {
        return type;
    }

    /**
     * Leaves out content, source, timestamp, ack settings, messageSource and extra, which keeps
     * log lines short.
     */
    public String sampleString() {
        return "KMessage{" +
                "id='" + id + '\'' +
                ", traceId='" + traceId + '\'' +
                ", type='" + type + '\'' +
                ", busi='" + busi + '\'' +
                ", msgUniqueId='" + msgUniqueId + '\'' +
                '}';
    }

    public void setAckPerLoopNumber(Integer ackPerLoopNumber) {
        this.ackPerLoopNumber = ackPerLoopNumber;
    }

    public void setBusi(String busi) {
        this.busi = busi;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's map reference as is, so later changes by the caller show through;
     * passing null replaces the default map.
     */
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public void setMsgUniqueId(String msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }

    public void setNeedAck(Boolean needAck) {
        this.needAck = needAck;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints content and the whole extra map, so the output can be long.
     */
    @Override
    public String toString() {
        return "KMessage{" +
                "id='" + id + '\'' +
                ", traceId='" + traceId + '\'' +
                ", source='" + source + '\'' +
                ", type='" + type + '\'' +
                ", busi='" + busi + '\'' +
                ", content='" + content + '\'' +
                ", timestamp=" + timestamp +
                ", msgUniqueId='" + msgUniqueId + '\'' +
                ", needAck=" + needAck +
                ", ackPerLoopNumber=" + ackPerLoopNumber +
                ", messageSource='" + messageSource + '\'' +
                ", extra=" + extra +
                '}';
    }
}
