/*
 * Groups the item-level log entries of one order under that order's id; the setter stores the
 * given list itself, so the entries are shared with the caller.
 */
package com.ralrolia.saas.pos.common.message;

import java.util.List;

/**
 * 单品操作日志
 */
public class PosOrderItemOperateLogMessage {
    /**
     * 单据id
     */
    private String orderId;

    /**
     * 操作日志明细列表
     */
    private List<PosOrderItemOperateLogDetailMessage> operateLogDetailList;

    public List<PosOrderItemOperateLogDetailMessage> getOperateLogDetailList() {
        return operateLogDetailList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOperateLogDetailList(
            List<PosOrderItemOperateLogDetailMessage> operateLogDetailList) {
        this.operateLogDetailList = operateLogDetailList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
