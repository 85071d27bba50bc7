/*
 * Topic message whose body is the JSON form of a TopicMsg holding a topic name and content. One
 * constructor builds it for sending under a type the caller chooses. The other rebuilds it from a
 * decoded Message, keeping that message's id, timestamp, type and body and parsing the body back
 * into a TopicMsg.
 */
package com.ralrolia.saas.pos.lan.message;

import com.alibaba.fastjson.JSON;

public class TopicMessage extends Message {

    private final TopicMsg topicMsg;

    public TopicMessage(MessageType messageType, String topic, String content) {
        topicMsg = new TopicMsg(topic, content);
        setType(messageType);
        setMessageBody(JSON.toJSONString(topicMsg));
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

    public TopicMessage(Message msg) {
        super(msg.getMessageId(), msg.getTimestamp());
        setType(msg.getMsgType());
        setMessageBody(msg.getMessageBody());
        topicMsg = JSON.parseObject(msg.getMessageBody(), TopicMsg.class);
    }

    /**
     * Public fields and a no-argument constructor let fastjson fill it when parsing the body.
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
