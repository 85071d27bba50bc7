/*
 * Identifies a message topic by main type, middle type and source, and builds two keys through
 * MessageUtil at construction. The short key uses type and busi, and the full key adds the source.
 * Equality uses the short key when either side's source is blank and the full key otherwise.
 * hashCode uses only the short key, which keeps it consistent with that rule.
 */
package com.ralrolia.saas.pos.sync.common.struct;

import com.ralrolia.saas.pos.sync.common.utils.MessageUtil;
import com.ralrolia.saas.pos.sync.common.utils.SyncEmptyUtil;

import java.io.Serializable;

public class TopicItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String topic; // 消息主题 (type + busi)
    private String topicFull; // 消息主题 topic 全部 (type + busi + source)
    private String type; // 消息主类型。比如：SYNC
    private String busi; // 消息中类型。比如：order
    private String source; // 消息来源

    private TopicItem(){
    }

    public TopicItem(String type, String busi, String source){
        this.type = type;
        this.busi = busi;
        this.source = source;
        createTopic(this.type, this.busi, this.source);
    }

    /**
     * Keys are computed once here; there are no setters, so they cannot drift from type, busi and
     * source.
     */
    private void createTopic(String type, String busi, String source){
        this.topic = MessageUtil.createMessageKey(type, busi);
        this.topicFull = MessageUtil.createMessageKey(type, busi, source);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TopicItem other = (TopicItem) obj;
        // Example: (SYNC, order, no source) equals (SYNC, order, "pos1") because one source is
        // blank. (SYNC, order, "pos1") and (SYNC, order, "pos2") differ on the full key.
        if(SyncEmptyUtil.isEmptyText(source) || SyncEmptyUtil.isEmptyText(other.source)){
            return this.topic.equals(other.topic);
        }
        return this.topicFull.equals(other.topicFull);
    }

    public String getBusi() {
        return this.busi;
    }

    public String getSource() {
        return this.source;
    }


    public String getTopic() {
        return this.topic;
    }


    public String getTopicFull() {
        return this.topicFull;
    }


    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Uses only the short key, since items that differ only in source can still be equal.
        return 31 + (this.topic == null ? 0 : this.topic.hashCode());
    }

    @Override
    public String toString() {
        return "TopicItem{" +
                "type='" + type +
                "'busi='" + busi +
                "'source='" + source +
                "'topic='" + topic +
                '}';
    }
}
