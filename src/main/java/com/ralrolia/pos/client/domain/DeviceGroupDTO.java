/*
 * Carries one device group record for a shop as plain data, with accessors, equals, hashCode and
 * toString generated by Lombok.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;
import lombok.ToString;

import java.util.Date;

/**
 * delFlag is a primitive boolean, so it defaults to false and can never be null, unlike the
 * wrapper-typed fields.
 */
@Data
@ToString
public class DeviceGroupDTO {
    /**
     * 创建时间
     */
    private Date gmtCreate;
    /**
     * 修改时间
     */
    private Date gmtModified;
    /**
     * 设备分组ID
     */
    private String groupId;
    /**
     * 设备分组名称
     */
    private String groupName;
    /**
     * 门店ID
     */
    private Long shopId;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 创建者ID
     */
    private String creatorId;
    /**
     * 扩展信息
     */
    private String extInfo;
    /**
     * 标志是否删除
     */
    private boolean delFlag;


}
