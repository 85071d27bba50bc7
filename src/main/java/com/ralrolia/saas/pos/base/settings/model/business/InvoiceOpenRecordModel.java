/*
 * Holds one activation record for an electronic-ticket product, scoped to a brand and an
 * organisation level, with its subscription and validity periods kept as plain strings. Every
 * field has a hand-written getter and setter that read or store the value unchanged, with no
 * checks or conversion. Lombok adds a toString that prints the parent's fields first and then this
 * class's fields.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.ToString;

/**
 * Description: 电子票开通记录
 */
@ToString(callSuper = true)
public class InvoiceOpenRecordModel extends BaseModel {
    /**
     * 后端数据创建时间
     */
    private String serverCreateTime;

    /**
     * 后端数据更新时间
     */
    private String serverUpdateTime;

    /**
     * Starts at 1 and is never changed by this class unless setStatus is called. It is separate
     * from configStatus, which has its own 1 and 2 codes.
     */
    private int status = 1;

    /**
     * 品牌id 品牌维度
     */
    private Long brandId;

    /**
     * 组织维度 0 brand,1,city, 2, store 3, org
     */
    private int orgType;

    /**
     * 订阅开始时间
     */
    private String subscriptionStartDate;

    /**
     * 订阅结束时间
     */
    private String subscriptionEndDate;


    /**
     * 有效期开始日期
     */
    private String validStartDate;

    /**
     * 有效期结束时间
     */
    private String validEndDate;

    /**
     *  1 input 2 output
     */
    private String role ;

    /**
     * 1:失效 2：有效
     */
    private Integer configStatus;

    /**
     * 10： 常规
     * 50： tao
     * 60:  dou
     */
    private Integer channel;

    /**
     * 10 电子票
     */
    private Integer productCode;

    /**
     * 是否已经关闭
     */
    private boolean selfClosed = false;


    /**
     * Returns null until a brand id is set, because the field is a boxed Long.
     */
    public Long getBrandId() {
        return brandId;
    }

    public Integer getChannel() {
        return channel;
    }

    public Integer getConfigStatus() {
        return configStatus;
    }

    /**
     * Being a primitive int, an unset orgType reads as 0, which the field comment lists as the
     * brand level rather than "unknown".
     */
    public int getOrgType() {
        return orgType;
    }

    public Integer getProductCode() {
        return productCode;
    }

    public String getRole() {
        return role;
    }

    /**
     * Uses the get prefix rather than is for a primitive boolean. A new record reads false until
     * setSelfClosed(true) is called.
     */
    public boolean getSelfClosed() {
        return selfClosed;
    }

    /**
     * Both server timestamps are kept as the strings they were given. No format is parsed or
     * checked here.
     */
    public String getServerCreateTime() {
        return serverCreateTime;
    }

    public String getServerUpdateTime() {
        return serverUpdateTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * All four subscription and validity dates are stored as raw strings. Comparing them as text
     * only orders them correctly if every value uses the same fixed-width format.
     */
    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setConfigStatus(Integer configStatus) {
        this.configStatus = configStatus;
    }

    /**
     * Takes a primitive int, so callers cannot clear the level to null. Passing 0 selects brand.
     */
    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setProductCode(Integer productCode) {
        this.productCode = productCode;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * This is the only way selfClosed becomes true.
     */
    public void setSelfClosed(boolean selfClosed) {
        this.selfClosed = selfClosed;
    }

    public void setServerCreateTime(String serverCreateTime) {
        this.serverCreateTime = serverCreateTime;
    }

    public void setServerUpdateTime(String serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    /**
     * Overwrites the default of 1 with any int, and no range is enforced.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public void setSubscriptionStartDate(String subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }
}
