/*
 * Pairs a subscribing package name with a TopicItem built from type, busi and source. The topic
 * string is exposed as the key under which BinderPipe files the subscriber.
 */
package com.ralrolia.saas.pos.sync.server.subscriber.binder;

import com.ralrolia.saas.pos.sync.common.struct.TopicItem;

import java.io.Serializable;

public class SubscriberPackage implements Serializable {
    private String packageName;//订阅的packagename
    private TopicItem topicItem;

    private SubscriberPackage() {
    }

    public SubscriberPackage(String type, String busi, String source, String packageName) {
        this.topicItem = new TopicItem(type, busi, source);
        this.packageName = packageName;
    }

    public String getBusi() {
        return topicItem.getBusi();
    }

    public String getKey() {
        return topicItem.getTopic();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return topicItem.getType();
    }

    /**
     * Hashes only the topic item, while equals also compares package names. Equal objects
     * therefore still hash alike, and different packages on one topic share a hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((topicItem == null) ? 0 : topicItem.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SubscriberPackage other = (SubscriberPackage) obj;
        // When both topic items are null, the method falls through to return true without
        // comparing package names.
        if (topicItem == null) {
            if (other.topicItem != null) {
                return false;
            }
        } else if (topicItem.equals(other.topicItem)) {
            if (packageName == null) {
                if (other.packageName != null) {
                    return false;
                }
            } else if (!packageName.equals(other.packageName)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the package name, so logged subscriber lists show which apps subscribed but
        // not their topics.
        return "{" + packageName + "}";
    }
}
