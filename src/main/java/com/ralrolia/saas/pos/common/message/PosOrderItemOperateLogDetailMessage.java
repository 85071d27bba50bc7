/*
 * Holds one item-level operation log entry: the order item acted on, the operation type, the time,
 * the operator, the approver, the source and free-form extensions. Unlike OrderOperateLogMessage,
 * the operation type is typed as OrderOperateLogTypeEnum rather than a string.
 * PosOrderItemOperateLogMessage groups these entries for each order.
 */
package com.ralrolia.saas.pos.common.message;

import com.ralrolia.saas.pos.common.enums.OrderOperateLogTypeEnum;

import java.util.Date;
import java.util.Map;

/**
 * 单品操作日志明细
 */
public class PosOrderItemOperateLogDetailMessage {
    /**
     * 单品id
     */
    private String orderItemId;

    /**
     * 操作类型
     */
    private OrderOperateLogTypeEnum operateType;

    /**
     * 操作时间
     */
    private Date operateTime;

    /**
     * 备注
     */
    private String operateNote;

    /**
     * The operator's user id and name. They identify who performed the operation, while authUserId
     * and authName below identify the approver.
     */
    private String operatorId;
    private String operatorName;
    /**
     * 审批人
     */
    private String authUserId;
    /**
     * The approver's display name, paired with authUserId.
     */
    private String authName;

    /**
     * 数据来源
     */
    private String operateSource;

    /**
     * 扩展字段
     */
    private Map<String, String> extMap;

    public String getAuthName() {
        return authName;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getOperateNote() {
        return operateNote;
    }

    public String getOperateSource() {
        return operateSource;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public OrderOperateLogTypeEnum getOperateType() {
        return operateType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    /**
     * Stores the caller's map as is, so later changes to that map show up in this entry.
     */
    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setOperateNote(String operateNote) {
        this.operateNote = operateNote;
    }

    public void setOperateSource(String operateSource) {
        this.operateSource = operateSource;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperateType(OrderOperateLogTypeEnum operateType) {
        this.operateType = operateType;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

}
