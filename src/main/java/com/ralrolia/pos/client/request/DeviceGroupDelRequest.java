package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 设备分组删除参数（不包含设备）
 *
 */
@Data
public class DeviceGroupDelRequest extends BaseRequest {
	/**
	 * 设备分组ID
	 */
	@NotBlank
	private String groupId;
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
