/*
 * Topic message whose body is the JSON form of a TopicMsg holding a topic and its content. One
 * constructor builds an outgoing message with a fresh id and timestamp and serializes the pair.
 * The other wraps a received LanMessage: it keeps the id, timestamp, type and body, and parses the
 * body back into a TopicMsg.
 */
package com.ralrolia.towerai.desktop.lan.message;

import com.alibaba.fastjson.JSON;

public class LanTopicMessage extends LanMessage {


    private final TopicMsg topicMsg;

    public LanTopicMessage(LanMessageType type, String topic, String content) {
        topicMsg = new TopicMsg(topic, content);
        this.setType(type);
        this.setMessageBody(JSON.toJSONString(topicMsg));
    }

    public String getContent() {
        return topicMsg.content;
    }

    public String getTopic() {
        return topicMsg.topic;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public LanTopicMessage(LanMessage lanMessage) {
        super(lanMessage.getMessageId(), lanMessage.getTimestamp());
        this.setType(lanMessage.getMsgType());
        this.setMessageBody(lanMessage.getMessageBody());
        this.topicMsg = JSON.parseObject(lanMessage.getMessageBody(), TopicMsg.class);
    }


    /**
     * The public fields and the no-arg constructor let fastjson serialize and fill it by field
     * name.
     */
    public static class TopicMsg {
        public String topic;

        public String content;

        public TopicMsg() {
        }

        @Override
        public String toString() {
            return "TopicMsg{" +
                    "topic='" + topic + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        public TopicMsg(String topic, String content) {
            this.topic = topic;
            this.content = content;
        }
    }


}
