/*
 * Mutable holder for the three values SlsLogger copies into a line as biz_action, biz_property and
 * level. All three start null and are set only through the setters.
 */
package com.ralrolia.saas.pos.log.api.model;

public class SlsLog {
    //业务动作标识
    private String bizAction;
    //业务方自定义属性
    private String bizProperty;
    //日志级别
    private String level;

    public String getBizAction() {
        return bizAction;
    }

    public String getBizProperty() {
        return bizProperty;
    }

    public String getLevel() {
        return level;
    }

    public void setBizAction(String bizAction) {
        this.bizAction = bizAction;
    }

    public void setBizProperty(String bizProperty) {
        this.bizProperty = bizProperty;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
