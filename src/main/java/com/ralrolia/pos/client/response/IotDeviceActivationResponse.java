/*
 * Holds the result of device activation: ids for the device, its model and type code, its IoT
 * type, id and auth key, and its ERP shop, device mode and brand.
 */
package com.ralrolia.pos.client.response;

import com.ralrolia.pos.client.enums.DeviceModeEnum;

import lombok.Data;

@Data
public class IotDeviceActivationResponse {

    /**
     * Numeric record id, separate from the string deviceId; a boxed Long, so it may be null, as
     * may shopId, which is a Long here.
     */
    private Long id;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 外部设备id
     */
    private String outDeviceId;

    /**
     * 设备型号
     */
    private String modelId;
    /**
     * 设备类型码
     */
    private String deviceTypeCode;

    /**
     * iot-设备类型
     */
    private String iotType;

    /**
     * iot-密钥
     */
    private String iotAuthKey;

    /**
     *  iot-Id
     */
    private String iotId;

    /**
     * erp-门店id
     */
    private Long shopId;

    /**
     * erp-租户下设备类型数量
     */
    private Integer deviceTypeNumber;

   /**
     * 设备模式
     */
    private DeviceModeEnum deviceMode;

    /**
     * 品牌Id
     */
    private String brandId;
}
