/*
 * Pairs a TopicItem built from type, busi and source with a listener and an idempotent flag that
 * defaults to true. Equality and hashing use all three, so the same listener on the same topic
 * with a different flag is a different subscriber. Topic comparison follows TopicItem's rule: when
 * either source is blank, only type and busi are compared.
 */
package com.ralrolia.saas.pos.sync.common.struct;

import com.ralrolia.saas.pos.sync.ReceiveMsgListener;

import java.io.Serializable;
import java.util.Objects;

public class SubscriberVo implements Serializable {

    private TopicItem topicItem;
    private ReceiveMsgListener receiveMsgListener;
    private boolean enableIdempotent = true;

    private SubscriberVo(){
    }

    public SubscriberVo(String type, String busi, String source, boolean isEnableIdempotent, ReceiveMsgListener receiveMsgListener){
        topicItem = new TopicItem(type, busi, source);
        this.receiveMsgListener = receiveMsgListener;
        this.enableIdempotent = isEnableIdempotent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriberVo that = (SubscriberVo) o;
        if (enableIdempotent != that.enableIdempotent) return false;
        if (!Objects.equals(topicItem, that.topicItem)) return false;
        return Objects.equals(receiveMsgListener, that.receiveMsgListener);
    }

    public String getBusi() {
        return topicItem.getBusi();
    }

    /**
     * Returns the type-plus-busi topic without the source.
     */
    public String getKey() {
        return topicItem.getTopic();
    }

    public ReceiveMsgListener getReceiveMsgListener() {
        return receiveMsgListener;
    }

    public String getSource() {
        return topicItem.getSource();
    }

    public String getType() {
        return topicItem.getType();
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with a multiplier of 31. TopicItem hashes
        // without its source, so subscribers whose topics are equal also hash alike.
        int result = (enableIdempotent ? 1 : 0);
        result = 31 * result + (topicItem != null ? topicItem.hashCode() : 0);
        result = 31 * result + (receiveMsgListener != null ? receiveMsgListener.hashCode() : 0);
        return result;
    }

    public boolean isEnableIdempotent() {
        return enableIdempotent;
    }

    @Override
    public String toString() {
        return "SubscriberVo{" +
                "enableIdempotent=" + enableIdempotent +
                ", topicItem=" + topicItem +
                ", receiveMsgListener=" + receiveMsgListener +
                '}';
    }
}
