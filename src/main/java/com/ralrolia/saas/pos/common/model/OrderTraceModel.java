/*
 * Carries one order trace log record: message and serial ids, the identity of the shop and order,
 * the table and action involved, a warning level, a request url, a description, the actor and a
 * JSON payload. Besides plain getters and setters, it can generate a time-based message key. That
 * method only returns the key, so callers must store it with setMessageUniqueId themselves.
 */
package com.ralrolia.saas.pos.common.model;

import com.ralrolia.saas.pos.common.util.DateUtil;

import java.util.Date;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderTraceModel {

    /**
     * messageUniqueId 唯一消息Id
     */
    private String messageUniqueId;

    /**
     * serialNo 流水号
     */
    private String serialNo;

    /**
     * Shop and order identity of the traced order. orderNo is kept apart from orderId and from
     * cloudOrderNo.
     */
    private String shopId;
    private String shopName;
    private String orderId;
    private String orderNo;

    /**
     * cloudOrderNo 购买单号
     */
    private String cloudOrderNo;
    /**
     * id 主键Id
     */
    private Long id;
    /**
     * gmtCreate 单据创建时间
     */
    private Date gmtCreate;
    /**
     * gmtLogCreate 日志创建时间
     */
    private Date gmtLogCreate;
    /**
     * tableName 是表名
     */
    private String tableName;
    /**
     * action是动作行为
     */
    private String action;
    /**
     * level 警告等级
     */
    private String level;
    /**
     * url 动作触发时的请求url
     */
    private String url;
    /**
     * desc 描述
     */
    private String desc;
    /**
     * actioner 触发此动作的发起人
     */
    private String actioner;


    /**
     * dataJson 备注
     */
    private String dataJson;

    /**
     * messageUniqueId 生成个唯一key.
     */
    public String genarateMessageUniqueId() {
        // The random seed supplies only the last three characters of the key.
        long seed = RandomUtils.nextLong();
        // Flips a negative seed so that no minus sign can reach the suffix; for example, a seed of
        // -5 would otherwise give 000-5 and a suffix of 0-5.
        seed = seed < 0 ? -seed : seed;
        // The 000 prefix pads short values so the suffix always has three digits: a seed of 7
        // gives 0007 and then 007, and a seed of 123456 gives 000123456 and then 456.
        String uniqueSuffix = StringUtils.substring("000" + seed, -3);
        // The key is 17 characters long: the 14-digit, second-precision time from yyyyMMddHHmmss
        // followed by the three-digit suffix. Keys made within the same second differ only in
        // those three digits.
        String uniqueKey = DateUtil.format(new Date(), "yyyyMMddHHmmss") + uniqueSuffix;
        return uniqueKey;
    }

    public String getMessageUniqueId() {
        return this.messageUniqueId;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getCloudOrderNo() {
        return this.cloudOrderNo;
    }

    public Long getId() {
        return this.id;
    }

    public Date getGmtCreate() {
        return this.gmtCreate;
    }

    public Date getGmtLogCreate() {
        return this.gmtLogCreate;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getAction() {
        return this.action;
    }

    public String getLevel() {
        return this.level;
    }

    public String getUrl() {
        return this.url;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getActioner() {
        return this.actioner;
    }


    public String getDataJson() {
        return dataJson;
    }

    public void setMessageUniqueId(String messageUniqueId) {
        this.messageUniqueId = messageUniqueId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCloudOrderNo(String cloudOrderNo) {
        this.cloudOrderNo = cloudOrderNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtLogCreate(Date gmtLogCreate) {
        this.gmtLogCreate = gmtLogCreate;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setActioner(String actioner) {
        this.actioner = actioner;
    }

    /**
     * dataJson is stored as a ready-made string; nothing here parses or checks it as JSON.
     */
    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

}
