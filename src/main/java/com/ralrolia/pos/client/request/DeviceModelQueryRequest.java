/*
 * Holds optional, unvalidated filters for a paged device model lookup.
 */
package com.ralrolia.pos.client.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and hash code skip inherited fields; toString still includes them.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class DeviceModelQueryRequest extends BasePageRequest {

	/**
	 * 设备型号名称
	 */
	private String deviceModelName;
	/**
	 * 设备型号编码
	 */
	private String deviceModelCode;
	/**
	 * 设备类型id
	 */
	private String deviceTypeId;
	/**
	 * 智能设备类型
	 */
	private String iotType;
}
