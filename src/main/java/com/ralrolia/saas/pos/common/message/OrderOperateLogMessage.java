/*
 * Carries the fields of one order operation log event as a plain mutable bean with no validation.
 * It implements IEventMsgContext by routing the interface's context extensions to sysExt. As a
 * result, getContextExts, setContextExts, getSysExt and setSysExt all read or write the same map
 * reference, while extInfo is a separate map that holds only strings.
 */
package com.ralrolia.saas.pos.common.message;

import com.ralrolia.saas.pos.component.base.IEventMsgContext;

import java.util.Date;
import java.util.Map;

public class OrderOperateLogMessage implements IEventMsgContext {

    /**
     * 门店Id
     */
    private String shopId;
    /**
     *单据Id
     */
    private String orderId;
    /**
     * 单据号
     */
    private String orderNo;
    /**
     *取餐号,排队号等
     */
    private String priorityNo;
    /**
     *业务Id
     */
    private String bizId;

    /**
     *操作名称key
     */
    private String operateType;

    /**
     *操作来源
     */
    private String operateSource;

    /**
     *当前操作名称开单、修改单据、结算、取消、结束等等
     */
    private String operateNote;


    /**
     *操作明细
     */
    private String operateDetail;

    /**
     * 操作者，userid
     */
    private String operatorId;

    /**
     * 操作者，用户名
     */
    private String operatorName;

    /**
     *授权人操作感应卡id
     */
    private String authUserId;

    /**
     *授权人操作感应卡名称
     */
    private String authName;


    /**
     *操作时间
     */
    private Date operateTime;

    /**
     *设备id
     */
    private String deviceId;


    /**
     *环境
     */
    private String env;


    /**
     *扩展信息
     */
    private Map<String, String> extInfo;
    /**
     *系统扩展信息，作为事件上下文扩展
     */
    private Map<String, Object> sysExt;

    public String getAuthName() {
        return authName;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public String getBizId() {
        return bizId;
    }

    /**
     * Returns the sysExt map itself, not a copy, so a caller that changes the returned map changes
     * this message's sysExt.
     */
    @Override
    public Map<String, Object> getContextExts() {
        return getSysExt();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEnv() {
        return env;
    }

    /**
     * extInfo is kept apart from sysExt: it holds only string values and cannot be reached through
     * the IEventMsgContext methods.
     */
    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public String getOperateDetail() {
        return operateDetail;
    }

    public String getOperateNote() {
        return operateNote;
    }

    public String getOperateSource() {
        return operateSource;
    }

    /**
     * Returns the stored Date instance, so changing it through the returned reference also changes
     * the operation time held here.
     */
    public Date getOperateTime() {
        return operateTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPriorityNo() {
        return priorityNo;
    }

    public String getShopId() {
        return shopId;
    }

    public Map<String, Object> getSysExt() {
        return sysExt;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * Replaces sysExt with the given map reference; passing null clears sysExt as well.
     */
    @Override
    public void setContextExts(Map<String, Object> contextExts) {
        this.setSysExt(contextExts);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setOperateDetail(String operateDetail) {
        this.operateDetail = operateDetail;
    }

    public void setOperateNote(String operateNote) {
        this.operateNote = operateNote;
    }

    public void setOperateSource(String operateSource) {
        this.operateSource = operateSource;
    }

    /**
     * Stores the caller's Date instance as is, with no copy and no null check.
     */
    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPriorityNo(String priorityNo) {
        this.priorityNo = priorityNo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSysExt(Map<String, Object> sysExt) {
        this.sysExt = sysExt;
    }


}
