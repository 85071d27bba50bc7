/*
 * Carries the filters for a paged query of devices bound by scanning: store, model, type, online
 * state, serial number and product, with paging from BasePageRequest, whose fields toString also
 * prints.
 */
package com.ralrolia.pos.client.request;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * 扫码绑定设备查询请求
 **/
@Setter
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode
public class BindDeviceQueryRequest extends BasePageRequest {

    /**
     * 业务门店id
     */
    private Long storeId;

    /**
     * 设备门店名称
     */
    private String storeName;

    /**
     * 设备名
     */
    private String deviceModelName;

    /**
     * 设备型号
     */
    private String deviceModelCode;

    /**
     * 设备类别
     */
    private String deviceTypeId;

    /**
     * 在线状态（在线，离线）
     */
    private String onlineState;

    /**
     * 设备sn
     */
    private String sn;

    /**
     * 售卖物料
     */
    private String productName;

    private List<String> outDeviceIds;

    /**
     * Lombok still names this field's accessors getDeviceId and setDeviceId, despite its capital
     * first letter.
     */
    private String DeviceId;
}
