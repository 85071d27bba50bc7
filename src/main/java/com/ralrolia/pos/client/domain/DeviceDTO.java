/*
 * Carries one device's identifiers, shop and other ids, network addresses, status codes and
 * timestamps, plus nested model and group DTOs; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.ralrolia.pos.client.domain;

import java.util.Date;

import lombok.Data;

@Data
public class DeviceDTO {
    private String deviceId;

    private Long shopId;

    private String shopName;

    private String productModel;

    private String manufacturer;

    private String outDeviceId;

    private String imei;

    private String mac;

    private String location;

    private String utdid;

    private String umid;

    private String imsi;

    private String creatorId;

    private String aliasName;

    private String modelId;

    private Long isvId;

    private String bizCode;

    private String osVersion;

    private String ipv4;

    private String ipv6;

    private Integer mode;

    private Integer status;

    private Integer activateStatus;

    private String extInfo;

    private Integer onlineStatus;

    private String deviceTypeId;

    private Integer isMaster;

    private String deviceNo;

    private String deviceGroupId;

    private Date gmtCreate;

    private Date gmtModified;

    /**
     * Lombok's equals and hashCode include this nested object, so its own equality decides whether
     * two devices match.
     */
    private DeviceModelDetailDTO deviceModel;

    private DeviceGroupDTO deviceGroup;

    /**
     * Lombok uses this in place of its own check, and equals accepts the other object only when
     * this returns true for it.
     */
    public boolean canEqual(Object o) {
        return o instanceof DeviceDTO;
    }
}
