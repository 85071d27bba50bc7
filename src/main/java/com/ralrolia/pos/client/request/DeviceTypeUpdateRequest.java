/*
 * Carries the fields for updating a device type, with generated getters and setters but no
 * generated equals, hashCode or toString.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceTypeUpdateRequest extends BaseRequest {

    private String deviceTypeId;

    private String uuid;

    /**
     * Starts with the same preset code as the add request unless set.
     */
    private String deviceTypeCode = "MANUALLY_ENTER_THE_PRESET_VALUE";

    private String deviceTypeName;

    private String parentId;

    private int masterSlaveType;

    private int pictureType;

    private int number;
}
