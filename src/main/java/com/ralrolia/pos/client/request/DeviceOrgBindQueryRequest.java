package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 设备绑定查询参数
 *
 */
@Data
public class DeviceOrgBindQueryRequest extends BaseRequest {

	/**
	 * 设备类型ID
	 */
	@NotBlank
	private String deviceTypeId;
	/**
	 * 外部设备id
	 */
	@NotBlank
	private String outDeviceId;
	/**
	 * 产品型号
	 */
	@NotBlank
	private String productModel;
}
