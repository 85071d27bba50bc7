/*
 * Mutable bean of string fields, all null until set, that SunfireLogger reads into its JSON line.
 * Most getters feed one snake-case key: bizCategory to biz_category, bizExtra1 and bizExtra2 to
 * biz_extra1 and biz_extra2, and status to status.
 */
package com.ralrolia.saas.pos.log.api.model;

public class SunfireLog {
    //模块名称
    private String modelName;
    //业务状态/类型
    private String status;
    //响应时间
    private String rt;
    //错误码
    private String errorCode;
    //错误描述
    private String errorMessage;
    //日志级别
    private String logLevel;
    //动作标识
    private String bizAction;
    //动作大标识
    private String bizCategory;
    //动作属性
    private String bizProperty;
    //业务扩展数据1
    private String bizExtra1;
    //业务扩展数据2
    private String bizExtra2;

    public String getBizAction() {
        return bizAction;
    }

    public String getBizCategory() {
        return bizCategory;
    }

    public String getBizExtra1() {
        return bizExtra1;
    }

    public String getBizExtra2() {
        return bizExtra2;
    }

    public String getBizProperty() {
        return bizProperty;
    }

    /**
     * Written by SunfireLogger under err_code, not error_code.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Written under err_message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Written under log_level, while SlsLog's level goes under the key level.
     */
    public String getLogLevel() {
        return logLevel;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Stored as text, so the response time reaches the JSON under rt as a string, such as "120"
     * rather than 120.
     */
    public String getRt() {
        return rt;
    }

    public String getStatus() {
        return status;
    }

    public void setBizAction(String bizAction) {
        this.bizAction = bizAction;
    }

    public void setBizCategory(String bizCategory) {
        this.bizCategory = bizCategory;
    }

    public void setBizExtra1(String bizExtra1) {
        this.bizExtra1 = bizExtra1;
    }

    public void setBizExtra2(String bizExtra2) {
        this.bizExtra2 = bizExtra2;
    }

    public void setBizProperty(String bizProperty) {
        this.bizProperty = bizProperty;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
