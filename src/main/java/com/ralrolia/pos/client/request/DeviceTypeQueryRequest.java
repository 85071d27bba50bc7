/*
 * Paged device-type query filtered by level; its toString also prints the inherited paging fields.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.DeviceTypeLevelEnum;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class DeviceTypeQueryRequest extends BasePageRequest{

    private DeviceTypeLevelEnum typeLevel;
}
