/*
 * Protostuff-serialized envelope holding an action name, string headers and an arbitrary body.
 */
package com.ralrolia.saas.pos.common.server.model;

import io.protostuff.Tag;

import java.util.Map;

public class ProtostuffInfo {

    /**
     * The serialized form identifies each field by its Tag number, not its name, so the numbers
     * must stay unchanged for existing data to read back.
     */
    @Tag(101)
    private String action;
    @Tag(102)
    private Map<String, String> header;
    @Tag(103)
    private Object body;

    public String getAction() {
        return action;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }
}
