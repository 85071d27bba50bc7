/*
 * Deprecated subscriber holder that pairs a key derived from TopicItem with a ReceiveMsgListener.
 * It is serializable and usable in sets and maps through its equals and hashCode.
 */
package com.ralrolia.saas.pos.sync.server.subscriber.local;

import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.common.struct.TopicItem;

import java.io.Serializable;

/**
 * 客户端订阅者封装
 */
@Deprecated
public class LocalSubscriber implements Serializable {

    private final String key;
    private TopicItem topicItem;
    private ReceiveMsgListener receiveMsgListener;

    public LocalSubscriber(String type, String busi, String source, ReceiveMsgListener receiveMsgListener) {
        topicItem = new TopicItem(type, busi, source);
        this.receiveMsgListener = receiveMsgListener;
        // The key is fixed at construction, and both equals and hashCode use it.
        key = topicItem.getTopic();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LocalSubscriber other = (LocalSubscriber) obj;
        // Two subscribers are equal when their keys match and they hold the very same listener
        // instance. When both keys are null, the listeners are not compared.
        if (key == null) {
            return other.key == null;
        } else if (key.equals(other.key))
            return receiveMsgListener == other.receiveMsgListener;
        return false;
    }

    public String getBusi() {
        return topicItem.getBusi();
    }

    public String getKey() {
        return key;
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
        final int prime = 31;
        int result = 1;
        // Hashes only the key, which stays consistent with equals because equal subscribers always
        // share a key. Subscribers of one topic with different listeners land in the same bucket.
        result = prime * result + (key == null ? 0 : key.hashCode());
        return result;
    }
}
