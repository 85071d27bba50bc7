/*
 * Plain data holder for an operation message. It splits into a header with a message id and
 * timestamp, and a body with a business type and untyped business data. It has only getters and
 * setters, so other code must fill it.
 */
package com.ralrolia.towerai.desktop.lan.message;

import com.alibaba.fastjson.JSONObject;

public class OperateMessage {
    private Body body;
    private Header header;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return "OperateMessage{" +
                "body=" + body +
                ", header=" + header +
                '}';
    }

    public static class Body {
        private String bizType;
        private Object bizData;

        public Object getBizData() {
            return bizData;
        }
 
        /**
         * Returns bizData only when it already is a fastjson JSONObject. If bizData is null or any
         * other type, such as a string or a list, this returns null.
         */
        public JSONObject getBizDataAsJson() {
          if (bizData instanceof JSONObject) {
            return  (JSONObject)bizData;
          }
          return null;
        }

         
        public String getBizType() {
            return bizType;
        }

        public void setBizData(Object bizData) {
            this.bizData = bizData;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }
    }

    public static class Header {
        private String msgId;
        private Long ts;

        public String getMsgId() {
            return msgId;
        }

        public Long getTs() {
            return ts;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setTs(Long ts) {
            this.ts = ts;
        }
    }
}
