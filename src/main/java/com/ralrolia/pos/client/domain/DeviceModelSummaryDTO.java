/*
 * Holds a flat summary of one device model, naming its type, OS and manufacturer as plain strings;
 * fields are public and @Data adds accessors.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

@Data
public class DeviceModelSummaryDTO {

    /**
     * 模型ID
     */
    public String deviceModelId;
    /**
     * 型号图号
     */
    public String deviceModelNo;
    /**
     * 型号名称
     */
    public String deviceModelName;
    /**
     * 型号编号
     */
    public String deviceModelCode;
    /**
     * 设备分类名称
     */
    public String deviceTypeName;
    /**
     * 型号图片
     */
    public String deviceModelImgUrl;
    /**
     * 物理型号
     */
    public String devicePhysicsModel;
    /**
     * 系統類型
     */
    public String deviceOsTypeCode;
    /**
     * 制造商名称
     */
    public String manufactureName;

    /**
     * Lombok's generated equals calls this, so it only matches another DeviceModelSummaryDTO.
     */
    public boolean canEqual(Object o) {
        return o instanceof DeviceModelSummaryDTO;
    }
}
