/*
 * Filters devices by type number and external device id; neither field is validated, so both may
 * be null.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class IotDeviceQueryRequest extends BaseRequest {
    private Integer deviceTypeNumber;
    private String outDeviceId;
}
