/*
 * Describes one device model as a serializable data holder whose accessors Lombok generates; it
 * covers the manufacturer, images, type, OS, status and a free-form extension map.
 */
package com.ralrolia.pos.client.domain;

import com.ralrolia.pos.client.enums.DeviceModelStatusEnum;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * The Date, enum, String and Long fields serialize as is, but extInfo is typed only as Map, so the
 * map placed there must itself be serializable.
 */
@Data
@ToString
public class DeviceModelDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes, and changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3411940251931836687L;
    /**
     * 主键
     */
    private Long id;

    /**
     * 创建时间
     */
    private Date gmtCreate;

    /**
     * 修改时间
     */
    private Date gmtModified;

    /**
     * 产品型号
     */
    private String productModel;

    /**
     * 厂商
     */
    private String manufacturer;

    /**
     * 设备型号名称
     */
    private String name;


    /**
     * 设备型号图片url
     */
    private String picUrl;

    /**
     * 设备型号备份图片url
     */
    private String backupPicUrl;

    /**
     * 创建者id
     */
    private Long creatorId;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 设备型号状态
     */
    private DeviceModelStatusEnum status;

    /**
     * 操作系统
     */
    private String osType;

    /**
     * 业务码
     */
    private String bizCode;

    /**
     * 设备型号ID
     */
    private String deviceModelID;

    /**
     * 扩展信息
     */
    private Map<String,String> extInfo;

}
