/*
 * Holds common record fields: creation and modification timestamps, the shop ID and a
 * data-isolation environment tag. Each is read and written through plain accessors with no checks,
 * and the Date setters keep the caller's object itself.
 */
package com.ralrolia.saas.pos.base.settings.model;

import lombok.ToString;

import java.util.Date;

/**
 * With callSuper set, Lombok's toString also includes the superclass toString, which here is
 * Object's.
 */
@ToString(callSuper = true)
public class BaseModel {
    /**
     * 创建时间
     */
    private Date gmtCreate;
    /**
     * 修改时间
     */
    private Date gmtModified;

    /**
     * 门店ID
     */
    private String shopId;
    /**
     * 数据隔离环境
     */
    private String env;

    public String getEnv() {
        return env;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getShopId() {
        return shopId;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
