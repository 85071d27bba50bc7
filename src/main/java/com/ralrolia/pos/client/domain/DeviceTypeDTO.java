/*
 * Describes a device type as a tree node. parentId and parentName point up, and subDeviceTypeList
 * holds children of the same type.
 */
package com.ralrolia.pos.client.domain;

import java.util.List;

import lombok.Data;

@Data
public class DeviceTypeDTO {
    private String deviceTypeId;
    /**
     * 设备类型编码
     */
    private String deviceTypeCode;

    private String deviceTypeName;

    private String parentId;

    private String parentName;
    /**
     * 业务机和展示机标识
     */
    private Integer masterSlaveType;
    /**
     * 图片类型
     */
    private Integer pictureType;

    private Integer number;

    /**
     * Nesting recurses, so the generated equals and hashCode walk the whole subtree.
     */
    private List<DeviceTypeDTO> subDeviceTypeList;

    public boolean canEqual(Object o) {
        return o instanceof DeviceTypeDTO;
    }
}
