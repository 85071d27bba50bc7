/*
 * A protostuff data holder for a scan-to-pay code payload, carrying order, amount, shop, brand and
 * operator values that are written and read by their @Tag numbers. The payment URL and short code
 * are marked @Exclude, so they live only on the in-memory object and must be set again after the
 * bytes are read back. Getters and setters do no checking or conversion, and toString prints every
 * field, including the excluded ones.
 */
package com.ralrolia.saas.pos.common.agreement.model;

import io.protostuff.Exclude;
import io.protostuff.Tag;

/**
 * Deprecated, but its tags and field types still decide how bytes that hold this model are laid
 * out and read.
 */
@Deprecated
public class ScanPayUrlModel {
  /**
   * Starts at 1 on every new instance, so when bytes are merged into a freshly built object and
   * carry no tag 1, the value stays 1.
   */
  @Tag(1)
  private int codeVersion = 1;

  @Tag(2)
  private String orgId;

  @Tag(3)
  private Integer gmtCreated;

  @Tag(4)
  private String outOrderId;

  @Tag(5)
  private String outOrderNo;

  /**
   * Primitive long, so an unset order amount reads as 0 rather than null, unlike the boxed
   * payAmount under tag 10.
   */
  @Tag(6)
  private long orderAmount;

  @Tag(7)
  private Integer placeOrderTime;

  @Tag(8)
  private String table;

  /**
   * 业务方id
   */
  @Tag(9)
  private String outBizId;

  /**
   * 支付金额
   */
  @Tag(10)
  private Long payAmount;

  /**
   * Tag numbers, not field order, identify each value in the bytes; changing a number here stops
   * earlier bytes from mapping back to this field.
   */
  @Tag(12)
  private Integer outShopId;

  @Tag(13)
  private Integer outBrandId;

  /**
   * 关联的订单操作人id
   */
  @Tag(14)
  private String operatorId;

  @Tag(15)
  private Integer preCodeSource;

  /**
   * Excluded from protostuff, so after deserializing this is null until a caller sets it.
   */
  @Exclude
  private String scanPayCodeUrl;

  /**
   * Also excluded, with the same null-after-read rule as scanPayCodeUrl.
   */
  @Exclude
  private String shortCode;

  public int getCodeVersion() {
    return codeVersion;
  }

  public Integer getGmtCreated() {
    return gmtCreated;
  }

  public String getOperatorId() {
    return operatorId;
  }

  public long getOrderAmount() {
    return orderAmount;
  }

  public String getOrgId() {
    return orgId;
  }

  public String getOutBizId() {
    return outBizId;
  }

  public Integer getOutBrandId() {
    return outBrandId;
  }

  public String getOutOrderId() {
    return outOrderId;
  }

  public String getOutOrderNo() {
    return outOrderNo;
  }

  public Integer getOutShopId() {
    return outShopId;
  }

  public Long getPayAmount() {
    return payAmount;
  }

  public Integer getPlaceOrderTime() {
    return placeOrderTime;
  }
  public Integer getPreCodeSource() {
    return preCodeSource;
  }

  public String getScanPayCodeUrl() {
    return scanPayCodeUrl;
  }

  public String getShortCode() {
    return shortCode;
  }

  public String getTable() {
    return table;
  }

  public void setCodeVersion(int codeVersion) {
    this.codeVersion = codeVersion;
  }

  public void setGmtCreated(Integer gmtCreated) {
    this.gmtCreated = gmtCreated;
  }

  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  public void setOrderAmount(long orderAmount) {
    this.orderAmount = orderAmount;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }

  public void setOutBizId(String outBizId) {
    this.outBizId = outBizId;
  }

  public void setOutBrandId(Integer outBrandId) {
    this.outBrandId = outBrandId;
  }

  public void setOutOrderId(String outOrderId) {
    this.outOrderId = outOrderId;
  }

  public void setOutOrderNo(String outOrderNo) {
    this.outOrderNo = outOrderNo;
  }

  public void setOutShopId(Integer outShopId) {
    this.outShopId = outShopId;
  }

  public void setPayAmount(Long payAmount) {
    this.payAmount = payAmount;
  }

  public void setPlaceOrderTime(Integer placeOrderTime) {
    this.placeOrderTime = placeOrderTime;
  }

  public void setPreCodeSource(Integer preCodeSource) {
    this.preCodeSource = preCodeSource;
  }

  public void setScanPayCodeUrl(String scanPayCodeUrl) {
    this.scanPayCodeUrl = scanPayCodeUrl;
  }

  public void setShortCode(String shortCode) {
    this.shortCode = shortCode;
  }

  public void setTable(String table) {
    this.table = table;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes except shortCode and scanPayCodeUrl, which print
    // bare, so a null shows as null with no quotes in every case.
    return "ScanPayUrlModel{" + "codeVersion=" + codeVersion + ", orgId='" + orgId
           + '\'' + ", gmtCreated=" + gmtCreated + ", outOrderId='"
           + outOrderId + '\'' + ", outOrderNo='" + outOrderNo + '\''
           + ", orderAmount=" + orderAmount + ", placeOrderTime=" + placeOrderTime
           + ", table='" + table + '\'' + ", outBizId='" + outBizId + '\''
           + ", payAmount=" + payAmount + ", outShopId=" + outShopId + ", outBrandId="
           + outBrandId + ", operatorId='" + operatorId + '\''
           + ", preCodeSource=" + preCodeSource
           + ", shortCode=" + shortCode
           + ", scanPayCodeUrl=" + scanPayCodeUrl + '}';
  }
}
