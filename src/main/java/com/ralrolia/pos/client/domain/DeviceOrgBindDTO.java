/*
 * Carries one binding of a device to an organisation, with brand, area, tree path and external
 * ids. Lombok's @Data supplies accessors, equals, hashCode and toString over every field.
 */
package com.ralrolia.pos.client.domain;

import java.util.Date;
import java.util.Map;

import lombok.Data;

@Data
public class DeviceOrgBindDTO {

    private Long id;

    private Date gmtCreate;

    private Date gmtModified;

    private String deviceId;

    private Long orgId;

    private String brandId;

    private String orgTreePath;

    private String areaId;

    private Long creatorId;

    /**
     * 企业id
     */
    private String enterpriseId;

    private Integer status;

    /**
     * 扩展信息
     */
    private Map<String,String> extInfo;


    /**
     * 外部门店id
     */
    private String outShopId ;

    /**
     * 外部 brandId
     */
    private Long outBrandId;

    /**
     * 设备组id
     */
    private String deviceGroupId;

    /**
     * 设备类型id
     */
    private String deviceTypeId;

    /**
     * 外部设备id
     */
    private String outDeviceId;

    private Long modelId;

    /**
     * Lombok's generated equals calls this, so a match needs the other object to be a
     * DeviceOrgBindDTO or a subclass of it.
     */
    public boolean canEqual(Object o) {
        return o instanceof DeviceOrgBindDTO;
    }

}
