/*
 * Lombok-generated accessor bean that carries one sub-device record between layers. It holds
 * identifiers, process settings, JSON text for dosage limits and feed-port setup, a status byte
 * and a linked device model id. It overrides the Lombok string form with its own.
 */
package com.ralrolia.pos.client.domain;

import java.util.Date;

import lombok.Data;

@Data
public class SubDeviceDTO {

    /**
     * 逻辑主键
     **/
    private Long id;

    /**
     * 创建时间
     **/
    private Date gmtCreate;

    /**
     * 修改时间
     **/
    private Date gmtModified;

    /**
     * 子设备ID
     **/
    private String subDeviceId;

    /**
     * 子设备Code
     **/
    private String subDeviceCode;

    /**
     * 子设备名称
     **/
    private String subDeviceName;

    /**
     * 加工工艺
     **/
    private String processName;

    /**
     * 工艺单位
     **/
    private String processUnit;

    /**
     * 工艺菜谱类型
     **/
    private String processRecipeType;

    /**
     * 加料容量限制 Json
     **/
    private String dosageLimit;

    /**
     * 投料口配置信息 json
     **/
    private String dosageInfo;

    /**
     * 数据状态
     **/
    private Byte isvValid;

    /**
     * 通用模板
     **/
    private String commondTemplate;

    /**
     * 关联设备Id
     **/
    private String deviceModelId;

    /**
     * 扩展字段
     **/
    private String extInfo;

    @Override
    public String toString() {
        // The printed hash comes from the Lombok hashCode over all fields, so two DTOs with equal
        // fields show the same hash. Add any new field here by hand.
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", id=" + id + ", gmtCreate=" + gmtCreate
                + ", gmtModified=" + gmtModified + ", subDeviceId=" + subDeviceId + ", subDeviceCode=" + subDeviceCode
                + ", subDeviceName=" + subDeviceName + ", processName=" + processName + ", processUnit=" + processUnit
                + ", processRecipeType=" + processRecipeType + ", dosageLimit=" + dosageLimit + ", dosageInfo="
                + dosageInfo + ", isvValid=" + isvValid + ", commondTemplate=" + commondTemplate + ", deviceModelId="
                + deviceModelId + ", extInfo=" + extInfo + "]";
    }
}
