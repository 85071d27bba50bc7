/*
 * Common fields for stored settings objects: local and remote ids, a relation key, owning shop and
 * device, module codes, sort order, local timestamps and the remote update time. No equals or
 * hashCode is generated here, so subclasses using callSuper = false leave these fields out of
 * comparisons.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 保存所有对象通用的属性
 */
@Getter
@Setter
@ToString(callSuper = true)
public class BaseModel {
    /**
     * 本地Id
     */
    private Long id;
    /**
     * 远程Id
     */
    private String originId;
    /**
     * 关联Id,用做与本地其他表之间的外键，关联关系
     */
    private String relateId;
    /**
     * 当前数据所属 shopId
     */
    private String shopId;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 业务模块码
     */
    private String moduleCode;
    /**
     * 子模块值
     */
    private String subModuleValue;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 创建时间 用于本地数据存储
     */
    private Date gmtCreate;
    /**
     * 修改时间 用于本地数据存储
     */
    private Date gmtModified;
    /**
     * 存储远端设备上的更新时间
     */
    private Date originServerUpdateTime;
    private Integer statusFlag;
}
