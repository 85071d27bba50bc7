/*
 * Holds optional filters for querying devices by id, id list, group, shop, type, external id,
 * provider and usage; no field carries a validation constraint.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * Generated equals and hashCode compare only the fields declared here, not those inherited from
 * BaseRequest, while toString prints both.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class DeviceQueryRequest extends BaseRequest {

	/**
	 * 设备ID
	 */
	private String deviceId;
	/**
	 * 设备id列表
	 */
	private List<String> deviceIds;
	/**
	 * 设备分组ID
	 */
	private String groupId;
	/**
	 * 外部商户的门店ID
	 */
	private Long outShopId;
	/**
	 * 门店ID
	 */
	private Long shopId;
	/**
	 * 设备类型id
	 */
	private Long deviceTypeId;
	/**
	 * 外部设备id
	 */
	private String outDeviceId;
	/**
	 * 服务商
	 */
	private IsvEnum isv;

	// 设备方式
	private String deviceType;

	/**
	 * 设备用途
	 */
	private String deviceUsage;
}
