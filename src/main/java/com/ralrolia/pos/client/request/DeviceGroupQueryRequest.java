package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 设备分组查询参数（不包含设备）
 *
 */
@Data
public class DeviceGroupQueryRequest extends BaseRequest {
	/**
	 * 设备分组ID
	 */
	private String groupId;
	/**
	 * 设备分组名称
	 */
	private String groupName;
	/**
	 * 商家的门店ID
	 */
	private Long outShopId;
	/**
	 * 门店ID
	 */
	private Long shopId;
	/**
	 * 服务商
	 */
	@NotNull
	private IsvEnum isv;
}
