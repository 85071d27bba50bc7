/*
 * A request base for cart and order work that adds an order id, order type, scene codes and print
 * flags to BaseRequest. It declares its own businessFormat under tag 202 and overrides both
 * accessors to use it, so the BaseRequest field of the same name goes unused for these objects.
 * orderId, businessFormat and sceneCode are marked as required open fields.
 */
package com.ralrolia.saas.pos.common.base;

import com.ralrolia.saas.pos.common.annotations.OpenField;

import io.protostuff.Tag;

public class CartBaseRequest extends BaseRequest{
    /**
     * Starts true, so business-format checking stays on unless a caller turns it off.
     */
    private boolean checkBusinessFormat = true;
    @Override
    public String getBusinessFormat() {
        return businessFormat;
    }

    @Override
    public void setBusinessFormat(String businessFormat) {
        this.businessFormat = businessFormat;
    }

    @Tag (201)
    @OpenField (required = true)
    private String orderId;

    /**
     * 订单业态类型
     */
    @Tag (202)
    @OpenField (required = true)
    private String businessFormat;

    /**
     * 订单类型
     */
    @Tag (203)
    private String orderType;

    /**
     * 业务场景标识
     */
    @OpenField (required = true)
    private String sceneCode;

    /**
     * 修改订单场景标识
     */
    private String modifyOrderSceneCode;

    /**
     * 厨打
     */
    private Boolean needKitchenPrint;

    /**
     * 结账单打印
     */
    private Boolean needCheckOutPrint;

    /**
     * 是否需要读取打印结果
     */
    private boolean needReadPrintFlag = false;

    public String getModifyOrderSceneCode() {
        return modifyOrderSceneCode;
    }

    /**
     * Boxed, so null is a separate case from false for checkout printing, as for needKitchenPrint.
     */
    public Boolean getNeedCheckOutPrint() {
        return needCheckOutPrint;
    }

    public Boolean getNeedKitchenPrint() {
        return needKitchenPrint;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public boolean isCheckBusinessFormat() {
        return checkBusinessFormat;
    }

    /**
     * Primitive, so it is false unless set, with no null case.
     */
    public boolean isNeedReadPrintFlag() {
        return needReadPrintFlag;
    }

    public void setCheckBusinessFormat(boolean checkBusinessFormat) {
        this.checkBusinessFormat = checkBusinessFormat;
    }

    public void setModifyOrderSceneCode(String modifyOrderSceneCode) {
        this.modifyOrderSceneCode = modifyOrderSceneCode;
    }

    public void setNeedCheckOutPrint(Boolean needCheckOutPrint) {
        this.needCheckOutPrint = needCheckOutPrint;
    }

    public void setNeedKitchenPrint(Boolean needKitchenPrint) {
        this.needKitchenPrint = needKitchenPrint;
    }

    public void setNeedReadPrintFlag(boolean needReadPrintFlag) {
        this.needReadPrintFlag = needReadPrintFlag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }
}
